/*
 * Lists texture drawables from BorderOverlays as rows and sends the tapped texture's drawable id
 * to a ResultCallback. The selection is held in selectedPosition and redrawn by rebinding every
 * row after each tap. Each row's container carries two tags: the drawable id under the default
 * key, and the row position under a key taken from R.string.action_settings. With these, the click
 * handler can report the texture and move the selection without asking for the adapter position.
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

/**
 * Shows BorderOverlays.textures as images and tracks one selected row, starting at 0, drawn with the
 * darker stroke.
 */
public class TexturesListAdapter extends RecyclerView.Adapter<TexturesListAdapter.ViewHolder> {
    private Context context;
    private ResultCallback listener;
    private Integer[] textures;
    private int selectedPosition = 0;
    private RequestOptions requestOptions;

    public TexturesListAdapter(Context context, ResultCallback listener) {
        this.context = context;
        // Holds the same array object as BorderOverlays.textures, whose length sets the row count.
        this.textures = BorderOverlays.textures;
        this.listener = listener;
        requestOptions = new RequestOptions().placeholder(R.color.transparent).diskCacheStrategy(DiskCacheStrategy.NONE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_texture_image, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        int drawable = textures[position];
        Glide.with(context).load(drawable).apply(requestOptions).into(holder.viewColor);

        // Only the selected row gets the dark stroke; the else branch resets rows recycled from a
        // previously selected position.
        if (selectedPosition == position) {
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke);
        } else
            holder.viewColorSelector.setBackgroundResource(R.drawable.color_rect_stroke_light);

        holder.cont.setTag(textures[position]);
        // View.setTag with a key requires a resource id as the key, which is why a string resource
        // id is used; the value is the position that onClick reads back.
        holder.cont.setTag(R.string.action_settings, position);

    }

    @Override
    public int getItemCount() {
        return textures.length;
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.viewColor)
        ImageView viewColor;
        @BindView(R.id.viewColorSelector)
        View viewColorSelector;
        @BindView(R.id.cont)
        View cont;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.cont)
        protected void onClick(View v) {
            // The listener is told before the selection moves. notifyDataSetChanged then redraws
            // both the old and the new row's stroke.
            listener.onResult(v.getTag());
            selectedPosition = (int) v.getTag(R.string.action_settings);
            notifyDataSetChanged();
        }
    }

}
