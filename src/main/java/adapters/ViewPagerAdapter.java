/*
 * Supplies the two STD pages to a ViewPager: getCount reports the caller's pageCount, and getItem
 * builds a fresh fragment for each position it is asked for. Position 0 gets CityCodeFragment;
 * every other position gets SecondTabFragment in STD mode.
 */
package adapters;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fragments.SecondTabFragment;
import app.res.CityCodeFragment;

/**
 * The STD code pages: position 0 finds a city's code, position 1 a code's city; pageCount comes
 * from the caller.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    Context context;
    int pageCount;

    public ViewPagerAdapter(Context context, FragmentManager manager, int pageCount) {
        super(manager);
        this.context = context;
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new CityCodeFragment();
        }
        Fragment codeFragment = new SecondTabFragment();
        Bundle arguments = new Bundle();
        // The "std" flag switches SecondTabFragment to city lookups; without it the page would
        // search ISD country codes instead.
        arguments.putBoolean("std", true);
        codeFragment.setArguments(arguments);
        return codeFragment;
    }
}
