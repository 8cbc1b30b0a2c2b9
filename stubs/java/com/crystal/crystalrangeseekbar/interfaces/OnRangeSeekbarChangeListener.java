package com.crystal.crystalrangeseekbar.interfaces;

/** Part of the CrystalRangeSeekbar stand-in: told the chosen range (Long values) when it changes. */
public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
