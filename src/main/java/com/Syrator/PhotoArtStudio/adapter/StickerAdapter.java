/*
 * Shows sticker drawables, given as resource ids, in fixed square cells and passes the id of a
 * tapped sticker to a ResultCallback. Each cell is 80dp on a side, and Glide decodes the drawable
 * at that same pixel size without disk caching. The id travels from binding to click through the
 * frame's view tag, so the click handler needs no position lookup.
 */
package com.Syrator.PhotoArtStudio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Syrator.PhotoArtStudio.R;
import com.Syrator.PhotoArtStudio.helpers.DeviceUtils;
import com.Syrator.PhotoArtStudio.helpers.ResultCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {

    private Context context;
    private ResultCallback listener;
    private int padding;
    private int size;
    private boolean centerCrop = false;
    public int[] stickers;
    private RequestOptions requestOptions;

    public StickerAdapter(Context context, int[] stickers, ResultCallback listener) {
        this.context = context;
        this.listener = listener;
        this.stickers = stickers;

        DeviceUtils deviceUtils = DeviceUtils.getInstance();
        // Converted from dp once, so every cell and every Glide request uses the same pixel sizes
        // for this context's screen density.
        padding = deviceUtils.dpToPx(context, 10.0F);
        size = deviceUtils.dpToPx(context, 80.0F);
        requestOptions = new RequestOptions().override(size, size).placeholder(R.color.transparent).diskCacheStrategy(DiskCacheStrategy.NONE);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_sticker, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // With centerCrop the image fills the cell edge to edge; otherwise it is fitted inside a
        // 10dp inset on every side.
        if (centerCrop) {
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.imageView.setPadding(0, 0, 0, 0);
        } else {
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.imageView.setPadding(padding, padding, padding, padding);
        }
        int stickerId = stickers[position];
        Glide.with(context).load(stickerId).apply(requestOptions).into(holder.imageView);

        // Stored as an Integer tag and unboxed in onClick, so the tag is always set by binding
        // before the cell can be tapped.
        holder.frame.setTag(stickerId);
    }

    @Override
    public int getItemCount() {
        return stickers.length;
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.frame)
        RelativeLayout frame;

        @BindView(R.id.image_view_image_select)
        ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Overrides the inflated layout's size, so every cell is the same square that Glide
            // decodes to.
            frame.getLayoutParams().height = size;
            frame.getLayoutParams().width = size;
        }

        @OnClick(R.id.frame)
        protected void onClick(View v) {
            int stickerId = (int) v.getTag();
            listener.onResult(stickerId);
        }
    }

}
