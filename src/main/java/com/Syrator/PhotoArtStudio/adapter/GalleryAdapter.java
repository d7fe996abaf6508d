/*
 * Shows ParcelableItem images at full screen width, or a third of it in selection mode, with each
 * row's height set from the item's aspect ratio. Taps go to DualCallback.onItemClicked unless a
 * selection exists. Long presses in selection mode flip item.selected, update the overlay and keep
 * the public selectedItems list in step before calling onSelectionChanged. cont's tag carries the
 * item from bind to the click handlers.
 */
package com.Syrator.PhotoArtStudio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.Syrator.PhotoArtStudio.R;
import com.Syrator.PhotoArtStudio.shapes.ParcelableItem;
import com.Syrator.PhotoArtStudio.helpers.DeviceUtils;
import com.Syrator.PhotoArtStudio.helpers.DualCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * Gallery of ParcelableItem rows. In selectionMode, a long press, or any tap once something is
 * selected, toggles item.selected and keeps selectedItems in step.
 */
public class GalleryAdapter extends RecyclerView.Adapter {

    private Context context;
    private DualCallback listener;
    public ArrayList<ParcelableItem> items;
    /**
     * Null until the first selection toggle creates it. onClick checks for null before reading its
     * size.
     */
    public ArrayList<ParcelableItem> selectedItems;

    private DeviceUtils screenHelper;
    private RequestOptions requestOptions;

    private int itemWidth;
    private boolean selectionMode;

    public GalleryAdapter(Context context, ArrayList<ParcelableItem> items, DualCallback listener, boolean selectionMode) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.selectionMode = selectionMode;

        DeviceUtils utils = DeviceUtils.getInstance();
        DisplayMetrics metrics = utils.getDisplayMetrics(context);
        // For a 1080-pixel-wide screen, itemWidth is 1080, or 360 in selection mode.
        itemWidth = metrics.widthPixels;
        if (selectionMode) {
            itemWidth = itemWidth / 3;
        }

        requestOptions = new RequestOptions()
                .placeholder(R.color.transparent)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // Kept for the rotation check done in bindViewHolder.
        screenHelper = DeviceUtils.getInstance();
    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((GalleryAdapter.ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    private void updateSelectionAlpha(ParcelableItem item, View viewAlpha) {
        viewAlpha.setVisibility(item.selected ? View.VISIBLE : View.INVISIBLE);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_gallery, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public void bindViewHolder(GalleryAdapter.ViewHolder holder, int position) {

        ParcelableItem item = items.get(position);

        int width = item.width;
        int height = item.height;

        // When isRotatedImage is true for the path, width and height are swapped before the ratio
        // is taken.
        if (screenHelper.isRotatedImage(item.getPath())) {
            width = item.height;
            height = item.width;
        }

        // A zero width leaves the inflated height in place. In selection mode, a 4000x3000 item
        // gives a ratio of 1.333 and a height of 360 / 1.333 = 270. If isRotatedImage holds for
        // it, the ratio is 0.75 and the height is 480.
        if (width != 0) {
            float ratio = (float) width / (float) height;
            holder.cont.getLayoutParams().height = (int) (itemWidth / ratio);
            // Setting the params again makes the view apply the changed height.
            holder.cont.setLayoutParams(holder.cont.getLayoutParams());
        }

        // A non-null path is loaded directly. Otherwise item.count is passed to Glide.
        if (item.getPath() != null) {
            Glide.with(context)
                    .load(item.getPath())
                    .apply(requestOptions)
                    .into(holder.imageView);
        } else {
            Glide.with(context)
                    .load(item.count)
                    .apply(requestOptions)
                    .into(holder.imageView);
        }
        // The holder keeps no position, so this tag is how onClick and onLongClick get the item
        // back.
        holder.cont.setTag(item);

        // The overlay is visible for selected items. Otherwise it is INVISIBLE, so it still holds
        // its layout space.
        updateSelectionAlpha(item, holder.viewAlpha);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img)
        ImageView imageView;
        @BindView(R.id.cont)
        View cont;
        @BindView(R.id.view_alpha)
        View viewAlpha;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Width is fixed once per holder. Only the height changes on each bind.
            cont.getLayoutParams().width = itemWidth;
        }

        @OnClick(R.id.cont)
        protected void onClick(View v) {
            // Once anything is selected, a plain tap toggles selection instead of calling
            // onItemClicked.
            if (selectedItems != null && selectedItems.size() > 0) {
                onLongClick(v);
            } else {
                listener.onItemClicked(v.getTag());
            }
        }

        @OnLongClick(R.id.cont)
        protected boolean onLongClick(View v) {

            // Outside selection mode nothing is toggled, and returning false reports the long
            // press as not consumed.
            if (!selectionMode)
                return false;

            ParcelableItem item = (ParcelableItem) v.getTag();

            if (item.selected) {
                item.selected = false;
            } else {
                item.selected = true;
            }

            // The overlay is updated on this holder directly, without notifying the adapter.
            updateSelectionAlpha(item, viewAlpha);

            if (selectedItems == null)
                selectedItems = new ArrayList<>();

            // Selecting adds the item and deselecting removes it, so the list mirrors the selected
            // flags set here.
            if (item.selected) {
                selectedItems.add(item);
            } else {
                // Removing an item that is not in the list leaves the list unchanged.
                selectedItems.remove(item);
            }

            // onSelectionChanged gets the item after every selection change.
            listener.onSelectionChanged(v.getTag());
            // Returning true marks the long press as consumed.
            return true;
        }

    }
}
