/*
 * Shows PhotoTemplate layouts as fixed-size thumbnails, each drawn by the template's own loadInto.
 * The selected row gets a stroke, and bordered layouts show a lock while PreferenceStore reports
 * no purchase. A tap always reports the template to the ResultCallback. It moves the selection and
 * rebinds the list only when the layout is usable, meaning it has no border or has been purchased.
 */
package com.Syrator.PhotoArtStudio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Syrator.PhotoArtStudio.R;
import com.Syrator.PhotoArtStudio.shapes.PhotoTemplate;
import com.Syrator.PhotoArtStudio.helpers.PreferenceStore;
import com.Syrator.PhotoArtStudio.helpers.ResultCallback;
import com.Syrator.PhotoArtStudio.ui.BaseCollageFragment;

import java.util.ArrayList;

public class LayoutDefAdapter extends RecyclerView.Adapter {

    private Context context;
    private ResultCallback listener;
    public ArrayList<PhotoTemplate> layouts;

    private int itemSize;

    /**
     * Defaults to 0, so the first layout is outlined until a tap or setSelectedPosition changes
     * it.
     */
    private int selectedPosition;

    private BaseCollageFragment collageFragment;

    private PreferenceStore unlockChecker;

    public LayoutDefAdapter(Context context, ArrayList<PhotoTemplate> layouts, BaseCollageFragment collageFragment, ResultCallback listener) {
        this.context = context;
        this.layouts = layouts;
        this.listener = listener;
        // The dp85 dimension is converted to pixels and truncated to an int. Every loadInto call
        // gets this same size.
        itemSize = (int) context.getResources().getDimension(R.dimen.dp85);
        this.collageFragment = collageFragment;

        unlockChecker = PreferenceStore.getInstance();
    }



    @Override
    public int getItemCount() {
        return layouts.size();
    }

    /**
     * Only stores the index. The caller must refresh the adapter to redraw the outline.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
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
                .inflate(R.layout.row_layout_def, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public void bindViewHolder(ViewHolder holder, int position) {

        PhotoTemplate layout = layouts.get(position);

        layout.loadInto(holder.imageView, context, itemSize);

        // The accent stroke marks selectedPosition and every other row gets the light stroke, so
        // recycled holders drop old outlines.
        if (selectedPosition == position) {
            holder.imageView.setBackgroundResource(R.drawable.color_rect_stroke_color_accent);
        } else {
            holder.imageView.setBackgroundResource(R.drawable.color_rect_stroke_light);
        }

        // This is the same lock rule as onClick's selection check, so a locked row can be reported
        // but a tap never selects it.
        if (layout.hasBorder && !unlockChecker.isPurchased(context)) {
            holder.lock.setVisibility(View.VISIBLE);
        } else {
            holder.lock.setVisibility(View.GONE);
        }
        holder.frame.setTag(layout);
        // The keyed tag holds the position that onClick reads when it moves the selection.
        holder.frame.setTag(R.string.action_settings, position);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view_image_select)
        ImageView imageView;

        @BindView(R.id.frame)
        FrameLayout frame;

        @BindView(R.id.lock)
        ImageView lock;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        @OnClick(R.id.frame)
        protected void onClick(View v) {

            PhotoTemplate layout = (PhotoTemplate) v.getTag();
            listener.onResult(layout);

            // Locked layouts still reach the listener above, but the outline stays where it was.
            if (!layout.hasBorder || unlockChecker.isPurchased(context)) {
                selectedPosition = (int) v.getTag(R.string.action_settings);
                notifyDataSetChanged();
            }
        }
    }
}
