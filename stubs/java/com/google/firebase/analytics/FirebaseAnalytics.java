package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Firebase Analytics (a remote service, not rebuilt): it only keeps the events
 * logged in this process, in order, in {@link #events}.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** Each logged event's name and parameters. */
    public final List<Pair<String, Bundle>> events = new ArrayList<>();

    public static final class Event {
        public static final String SELECT_CONTENT = "select_content";
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void logEvent(String name, Bundle params) {
        events.add(Pair.create(name, params));
    }
}
