/*
 * Shows a fixed palette of eleven colours as plain coloured cells. One selected index decides
 * which cell gets the dark stroke. A tap stores the tapped index, passes that cell's ARGB colour
 * to the listener, and rebinds every row so only the new choice is stroked.
 */
package com.Syrator.PhotoArtStudio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.Syrator.PhotoArtStudio.R;
import com.Syrator.PhotoArtStudio.helpers.ResultCallback;

/**
 * A row of plain colours; a tap hands the colour to the listener and moves the stroke to it.
 */
public class ColorsListAdapter extends RecyclerView.Adapter<ColorsListAdapter.ViewHolder> {
    /**
     * Opaque ARGB ints held in a static array, so every instance shows the same palette.
     * getItemCount and the tap handler both index into this array.
     */
    private static final int[] colors = {Color.WHITE, Color.BLACK, 0xFFE53935, 0xFFFB8C00, 0xFFFDD835,
            0xFF43A047, 0xFF00897B, 0xFF1E88E5, 0xFF8E24AA, 0xFFEC407A, 0xFF757575};

    private ResultCallback listener;
    /**
     * Starts on the first entry, white, which is stroked before any tap even though the listener
     * has not been called.
     */
    private int selectedPosition = 0;

    public ColorsListAdapter(Context context, ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_texture_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Removes any drawable from the image view so that only the background colour below shows
        // in the cell.
        holder.viewColor.setImageDrawable(null);
        holder.viewColor.setBackgroundColor(colors[position]);
        holder.viewColorSelector.setBackgroundResource(selectedPosition == position
                ? R.drawable.color_rect_stroke : R.drawable.color_rect_stroke_light);
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView viewColor;
        private View viewColorSelector;

        ViewHolder(View itemView) {
            super(itemView);
            viewColor = (ImageView) itemView.findViewById(R.id.viewColor);
            viewColorSelector = itemView.findViewById(R.id.viewColorSelector);
            itemView.findViewById(R.id.cont).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            selectedPosition = getAdapterPosition();
            // The listener gets the colour value itself, not the index. For example, a tap on the
            // second cell passes Color.BLACK.
            listener.onResult(colors[selectedPosition]);
            notifyDataSetChanged();
        }
    }
}
