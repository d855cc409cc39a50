/*
 * Supplies the pages of a tabbed ViewPager: Shuffle, Recent and Favourite, each a newly created
 * fragment. getItem and getPageTitle map the same positions 0 to 2, and getCount keeps the pager
 * within that range.
 */
package com.evnetix.quotesandnotes.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.evnetix.quotesandnotes.fragement.favourite_fragment;
import com.evnetix.quotesandnotes.fragement.recent_fragment;
import com.evnetix.quotesandnotes.fragement.shuffle_fragment;

public class tab_adapter extends FragmentStatePagerAdapter {


    public tab_adapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new shuffle_fragment();

            case 1:
                return new recent_fragment();

            case 2:
                return new favourite_fragment();

        }
        return null;
    }

    @Override
    public int getCount() {
        // Must equal the number of cases handled in getItem and getPageTitle.
        return 3;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Shuffle";

            case 1:
                return "Recent";

            case 2:
                return "Favourite";


        }
        return null;
    }
}
