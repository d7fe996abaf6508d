/*
 * Builds one StickerFrag page per StickerCategory, in array order, passing each fragment the
 * category's sticker ids and sample resource.
 */
package com.Syrator.PhotoArtStudio.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.Syrator.PhotoArtStudio.shapes.StickerCategory;
import com.Syrator.PhotoArtStudio.ui.StickerFrag;

import java.util.ArrayList;

public class StickersPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private Context context;
    private int count;

    public StickersPagerAdapter(FragmentManager fm, Context context, StickerCategory[] categories) {
        super(fm);
        this.context = context;
        if (fragments == null) {

            fragments = new ArrayList<>();
            //Add one page per category
            for(StickerCategory c:categories){
                fragments.add(StickerFrag.newInstance(c.stickerIds,c.sampleResId));
            }
        }
        // The count comes from the same array as the fragment list, so position n maps to
        // categories[n]; an empty array gives a pager with no pages.
        count = categories.length;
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
