/*
 * Supplies the pages of a card-style view pager, with the page count fixed by the caller and each
 * page index mapped to a fragment built by a static factory with a fixed label string.
 */
package com.torridor.newcode.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torridor.newcode.fragments.HomeDashboardFragment;
import com.torridor.newcode.fragments.YourCertificateFragment;
import com.torridor.newcode.fragments.YourRankFragment;

/**
 * This is adapter for the cardview page
 */
public class HomePageCardViewPagerAdapter extends FragmentPagerAdapter {

    Context mContext;
    int count;

    //Constructor of the adapter
    public HomePageCardViewPagerAdapter(FragmentManager fm, Context mContext, int count) {
        super(fm);
        this.mContext = mContext;
        this.count=count;
    }

    // Returns total number of pages
    @Override
    public int getCount() {
        // Comes straight from the constructor, so the pager shows exactly this many pages whatever
        // getItem can build.
        return count;
    }

    // Returns the fragment for the given position
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return HomeDashboardFragment.newInstance("FirstFragment, Instance 1");
            case 1:
                return YourRankFragment.newInstance("SecondFragment, Instance 2");
            default:
                // Every index from 2 up lands here, so a count of 5 gives certificate fragments at
                // pages 2, 3 and 4.
                return YourCertificateFragment.newInstance("ThirdFragment, Default");
        }
    }

}
