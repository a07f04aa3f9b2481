/*
 * Gives the main screen's pager a goals page at position 0 and a savings page at position 1, each
 * a new fragment, with titles taken from string resources.
 */
package com.obrotec.colm.savinggoalsplanner;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class SectionsPagerAdapter extends FragmentPagerAdapter {

    private static final int[] TAB_TITLES = new int[]{R.string.main_screen_goals_tab, R.string.main_screen_savings_tab};
    private final Context mContext;

    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        switch (position){
            case 0:
                return new goals_main_fragment();
            case 1:
                return new savings_main_fragment();


        }

        // Only reached for positions other than 0 and 1, which a getCount of 2 keeps the pager
        // from requesting.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Position indexes TAB_TITLES directly, so it must stay below that array's length of 2.
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        // Show 2 total pages.
        return 2;
    }

}
