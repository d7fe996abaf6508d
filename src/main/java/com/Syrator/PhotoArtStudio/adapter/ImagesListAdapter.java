/*
 * Lists border overlay images as tappable thumbnails, led by one entry that shows a default image
 * given as a string. Each tap passes the row's Integer value to the ResultCallback and stores the
 * row as selectedPosition. It then rebinds every row, so only the selected one gets the strong
 * stroke background.
 */
package com.Syrator.PhotoArtStudio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Syrator.PhotoArtStudio.R;
import com.Syrator.PhotoArtStudio.helpers.ResultCallback;
import com.Syrator.PhotoArtStudio.shapes.BorderOverlays;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImagesListAdapter extends RecyclerView.Adapter {

    private Context context;
    private ResultCallback listener;
    private List<Integer> images;
    private String defaultImage;

    private RequestOptions requestOptions;
    /**
     * Starts at 0, so the default entry is selected first.
     */
    private int selectedPosition = 0;

    public ImagesListAdapter(Context context, String defaultImage, ResultCallback listener) {
        this.context = context;
        this.defaultImage = defaultImage;
        this.images = new ArrayList<>();
        // Entry 0 holds the value 0, which bindViewHolder reads as a request to show defaultImage.
        // So positions are shifted by one against BorderOverlays.images, and the list size is that
        // array's length plus one.
        images.add(0);
        images.addAll(Arrays.asList(BorderOverlays.images));
        this.listener = listener;

        // Thumbnails show a transparent placeholder while loading and skip Glide's disk cache.
        requestOptions = new RequestOptions()
                .placeholder(R.color.transparent)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
    }



    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_texture_image, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public void bindViewHolder(ViewHolder holder, int position) {

        int image = images.get(position);

        // A value of 0 loads the defaultImage string. Any other value goes to Glide as a resource
        // id.
        if (image == 0) {
            Glide.with(context)
                    .load(defaultImage)
                    .apply(requestOptions)
                    .into(holder.viewColor);
        } else {
            Glide.with(context)
                    .load(image)
                    .apply(requestOptions)
                    .into(holder.viewColor);
        }

        if (selectedPosition == position) {
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke);
        } else {
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke_light);
        }
        // The plain tag is the value sent to the listener, 0 for the default entry. The keyed tag
        // holds the position used for selection.
        holder.cont.setTag(images.get(position));
        holder.cont.setTag(R.string.action_settings, position);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.viewColor)
        ImageView viewColor;
        @BindView(R.id.cont)
        View cont;
        @BindView(R.id.viewColorSelector)
        View viewColorSelector;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // CENTER_CROP fills the thumbnail and crops any edges that do not fit.
            viewColor.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        @OnClick(R.id.cont)
        protected void onClick(View v) {
            listener.onResult(v.getTag());

            selectedPosition = (int) v.getTag(R.string.action_settings);

            // Rebinding all rows is what moves the stroke: the old row falls back to the light
            // background and the new one gets the strong one.
            notifyDataSetChanged();
        }
    }
}
