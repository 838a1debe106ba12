package com.fenriren.al.bmi;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    CharSequence Titles[]; // This will Store the Titles of the Tabs which are Going to be passed when ViewPagerAdapter is created
    int NumbOfTabs; // Store the number of tabs, this will also be passed when the ViewPagerAdapter is created


    // This constructor takes the fragment manager, titles and
    // number of tabs.
    public ViewPagerAdapter(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabs) {
        super(fm);
        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabs;

    }

    // This method return the fragment for the every position in the View Pager
    @Override
    public Fragment getItem(int position) {
        // Positions 2 and 3 both create a FatFragment. Any position outside 0 to 3 returns null.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = BmiFragment.newInstance();
                break;
            case 1:
                fragment = CalorieFragment.newInstance();
                break;
            case 2:
                fragment = FatFragment.newInstance();
                break;
            case 3:
                fragment = FatFragment.newInstance();
                break;

        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The index goes straight into the array, so the titles must cover every position up to
        // the tab count.
        return Titles[position];
    }

    @Override
    public int getCount() {
        // The count given to the constructor is used as is, so it should not exceed 4.
        return NumbOfTabs;
    }
}
