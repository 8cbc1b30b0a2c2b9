package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import r4.c_2;
import r4.e_2;

/**
 * Stand-in for the Maps SDK's SupportMapFragment (the map is a renderer and is not rebuilt): an
 * empty view holding one map, which d2 (getMapAsync) hands to the callback on the main thread.
 */
public class SupportMapFragment extends Fragment {
    private final c_2 map = new c_2();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(inflater.getContext());
    }

    public void d2(final e_2 callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.C(map);
            }
        });
    }
}
