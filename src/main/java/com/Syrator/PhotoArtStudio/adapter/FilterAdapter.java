/*
 * Shows an array of FilterItem thumbnails in a RecyclerView, marks one row as selected and reports
 * taps to a ResultCallback. Binding draws the selection mark for the row at selectedPosition. It
 * draws a lock icon on locked items unless PreferenceStore reports a purchase. Taps are ignored
 * while the shared loading indicator is visible. Otherwise a tap moves the selection only for
 * unlocked or purchased items, but the callback receives the tapped item either way. Every
 * selection change rebinds all rows, so the old mark is cleared.
 */
package com.Syrator.PhotoArtStudio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.Syrator.PhotoArtStudio.R;
import com.Syrator.PhotoArtStudio.helpers.PreferenceStore;
import com.Syrator.PhotoArtStudio.helpers.ResultCallback;
import com.Syrator.PhotoArtStudio.filter.FilterItem;
import com.wang.avi.AVLoadingIndicatorView;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    private AVLoadingIndicatorView loadingIndicator;
    private FilterItem[] filters;
    private Context context;
    private ResultCallback listener;
    public boolean darkText;
    public boolean allowReselect;
    /**
     * Starts at 0, so getSelectedFilter returns the first filter before any tap. Callers must keep
     * it within the filters array, because getSelectedFilter and bindHolder index the array with
     * it directly.
     */
    private int selectedPosition = 0;
    private PreferenceStore lockChecker;

    public FilterAdapter(Context context, AVLoadingIndicatorView loadingIndicator, FilterItem[] filters, ResultCallback listener) {
        super();
        this.filters = filters;
        this.context = context;
        this.listener = listener;
        this.loadingIndicator = loadingIndicator;
        this.lockChecker = PreferenceStore.getInstance();
    }

    public FilterItem getSelectedFilter() {
        return filters[selectedPosition];
    }

    public FilterViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.filter_item_layout, parent, false);
        return new FilterViewHolder(v);
    }

    /**
     * Rebinds every row rather than only the old and new ones, which is what clears the previous
     * selection mark.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void bindHolder(FilterViewHolder holder, final int position) {
        final FilterItem item = filters[position];
        holder.thumb.setImageResource(item.imageResId);
        holder.nameView.setText(item.name);

        if (position == selectedPosition) {
            holder.selectedMark.setBackgroundResource(R.color.colorAccent);
        } else {
            // Resource 0 removes the accent background; this is needed because a recycled holder
            // may still show the mark from another row.
            holder.selectedMark.setBackgroundResource(0);
        }

        // Checked on every bind, so a recorded purchase hides the lock icons at the next rebind.
        if (item.locked == true && !lockChecker.isPurchased(context)) {
            holder.lockIcon.setVisibility(View.VISIBLE);
        } else {
            holder.lockIcon.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind, so the captured position and item match the
        // row this holder currently shows.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignore clicks while a filter is still loading
                if (loadingIndicator.getVisibility() == View.VISIBLE) {
                    return;
                }

                // Tapping the already selected row does nothing unless allowReselect is set. For
                // example, with row 2 selected and allowReselect false, tapping row 2 sends no
                // callback.
                if (selectedPosition != position || allowReselect) {
                    if (item.locked == false || lockChecker.isPurchased(context)) {
                        setSelectedPosition(position);
                    }
                    // Also reached for a locked, unpurchased item; the callback then gets that
                    // item while the selection stays where it was.
                    listener.onResult(item);
                }
            }
        });
    }

    /**
     * Selects in code. It skips the loading and lock checks that a tap applies and always notifies
     * the listener.
     */
    public void selectFilter(int position) {
        setSelectedPosition(position);
        listener.onResult(getSelectedFilter());
    }

    @Override
    public int getItemCount() {
        // A null array counts as empty, so the list shows no rows.
        return filters == null ? 0 : filters.length;
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class FilterViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumb;
        private TextView nameView;
        private FrameLayout root;
        private ImageView lockIcon;
        private View selectedMark;

        public FilterViewHolder(View itemView) {
            super(itemView);
            thumb = (ImageView) itemView.findViewById(R.id.filter_thumb_image);
            nameView = (TextView) itemView.findViewById(R.id.filter_thumb_name);
            root = (FrameLayout) itemView.findViewById(R.id.filter_root);
            lockIcon = (ImageView) itemView.findViewById(R.id.lock);
            selectedMark = itemView.findViewById(R.id.filter_thumb_selected);

            // darkText is read once, when the holder is built, so changing it later affects only
            // holders created afterwards.
            if (darkText) {
                nameView.setTextColor(Color.BLACK);
            }
        }
    }

}
