/*
 * Backs a pager with six FramesListFromServerFrag pages created up front, each given a page number
 * from 1 to 6 through newInstance.
 */
package com.Syrator.PhotoArtStudio.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.Syrator.PhotoArtStudio.ui.FramesListFromServerFrag;

import java.util.ArrayList;

public class FramesPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private Context context;
    private int count;

    public FramesPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        if (fragments == null) {

            fragments = new ArrayList<>();
            //Add 6 pages
            for(int i=1;i<=6;i++){
                // Page index i-1 holds the fragment for number i, so pager position 0 shows page
                // 1.
                fragments.add(FramesListFromServerFrag.newInstance(i));
            }
        }
        // Fixed to match the six fragments added above; getItem indexes that list, so the two must
        // agree.
        count = 6;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

}
