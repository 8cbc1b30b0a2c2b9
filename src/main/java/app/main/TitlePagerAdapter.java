/*
 * Creates one pager page per title. The page count and page titles come straight from the list,
 * and each page is a TitledFragment made from its title, so the list must not change size while
 * the pager uses it.
 */
package app.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import app.fragments.TitledFragment;

public class TitlePagerAdapter extends FragmentPagerAdapter {
    List<String> titles;

    public TitlePagerAdapter(FragmentManager manager, List<String> titles) {
        super(manager);
        this.titles = titles;
    }


    @Override
    public int getCount() {
        return titles.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(final int position) {
        // Called by FragmentPagerAdapter when it needs a fragment for a position. Each call builds
        // a new TitledFragment for that position's title.
        return TitledFragment.newInstance(titles.get(position));
    }


}
