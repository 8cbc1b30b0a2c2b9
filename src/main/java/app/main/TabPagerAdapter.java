/*
 * Supplies the fragments for a tabbed pager: position 0 gets a new CountryCodeFragment and
 * position 1 a new SecondTabFragment. The page count comes from the constructor, so only counts of
 * at most 2 give every page a fragment. Each getItem call creates a fresh instance.
 */
package app.main;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fragments.SecondTabFragment;
import app.res.CountryCodeFragment;

public class TabPagerAdapter extends FragmentPagerAdapter{
    Context context;
    int pageCount;

    public TabPagerAdapter(Context context, FragmentManager manager, int pageCount) {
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
        // Logs every position the pager asks for under the tag "asasas".
        Log.d("asasas",position+"");
        switch (position)
        {
            case 0:

                return new CountryCodeFragment();
            case 1:

                return new SecondTabFragment();
            // Positions other than 0 and 1 fall through to the null return.
            default:

                break;
        }
        return null;

    }
}
