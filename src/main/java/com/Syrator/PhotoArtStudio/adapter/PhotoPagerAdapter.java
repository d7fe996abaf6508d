/*
 * Supplies one ImageView page per ParcelableItem to a ViewPager and loads each photo's path with
 * Glide without disk caching. Photos with a side of 4096 pixels or more are loaded with a reduced
 * size multiplier. Every image shares one click listener. Pages are added to and removed from the
 * container directly, and each page's root view serves as its key object.
 */
package com.Syrator.PhotoArtStudio.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.Syrator.PhotoArtStudio.R;
import com.Syrator.PhotoArtStudio.shapes.ParcelableItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * Used for displaying photos
 */
public class PhotoPagerAdapter extends PagerAdapter {

    private ArrayList<ParcelableItem> photos;
    private LayoutInflater inflater;
    private Context context;
    private View.OnClickListener clickListener;

    public PhotoPagerAdapter(Context context, ArrayList<ParcelableItem> photos, View.OnClickListener clickListener) {
        this.context = context;
        this.photos = photos;
        this.clickListener = clickListener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returning POSITION_NONE makes the ViewPager destroy and rebuild every page on
     * notifyDataSetChanged, so the photos are loaded again.
     */
    @Override
    public int getItemPosition(Object object) {
        //We want to reload photo view at this position
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View viewLayout = inflater.inflate(R.layout.row_photo_view, container, false);

        ImageView imgDisplay = (ImageView) ButterKnife.findById(viewLayout, R.id.imageView);

        RequestOptions options;

        ParcelableItem photo = photos.get(position);
        if (photo.width >= 4096 || photo.height >= 4096) {
            //Reduce dimension so that the larger side stays below 4096
            int max = Math.max(photo.width, photo.height);

            float scale = 1;
            // Steps the multiplier down by 0.1 from 0.9 and keeps the first one that brings the
            // larger side under 4096. For example, with a larger side of 5000, 0.9 gives 4500,
            // which is too big, and about 0.8 gives 4000, so the scale is about 0.8.
            for (float i = .9f; i > 0; i -= .1f) {
                if (max * i < 4096) {
                    scale = i;
                    break;
                }
            }

            options = new RequestOptions().placeholder(R.color.transparent)
                    .sizeMultiplier(scale);
        } else {
            options = new RequestOptions().placeholder(R.color.transparent);
        }
        // Applied to both branches, so every page load reads the photo file again instead of a
        // disk-cached copy.
        options = options.diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context).load(photo.getPath()).apply(options).into(imgDisplay);

        container.addView(viewLayout);
        imgDisplay.setOnClickListener(clickListener);
        // The inflated view is both the page and its key; destroyItem removes it and
        // isViewFromObject compares against it.
        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((View) object);
    }

    @Override
    public int getCount() {
        return photos.size();
    }
}
