package com.rm.rmswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the RMSwitch library (not served by any registry): a plain switch that tells its
 * observers when the user toggles it. setChecked only sets the state.
 */
public class RMSwitch extends Switch {

    public interface RMSwitchObserver {
        void onCheckStateChange(RMSwitch switchView, boolean isChecked);
    }

    private final List<RMSwitchObserver> observers = new ArrayList<>();

    public RMSwitch(Context context) {
        super(context);
    }

    public RMSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds an observer. */
    public void addSwitchObserver(RMSwitchObserver observer) {
        observers.add(observer);
    }

    /** Removes every observer. */
    public void removeAllSwitchObserver() {
        observers.clear();
    }

    @Override
    public void toggle() {
        super.toggle();
        for (RMSwitchObserver observer : new ArrayList<>(observers)) {
            observer.onCheckStateChange(this, isChecked());
        }
    }
}
