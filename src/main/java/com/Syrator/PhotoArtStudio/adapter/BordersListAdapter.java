/*
 * Fills row_texture_image cells from an array of drawable resource ids and keeps one selected
 * index. The constructor sets the selected index, and taps change it. On a tap, the holder stores
 * the new index, reports it to the listener, then asks for every row to be rebound so the stroke
 * moves to the new cell.
 */
package com.Syrator.PhotoArtStudio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.Syrator.PhotoArtStudio.R;
import com.Syrator.PhotoArtStudio.helpers.ResultCallback;

/**
 * The borders to choose from, the chosen one with a stroke; a tap hands its position to the
 * listener. A border of 0 shows as an empty cell.
 */
public class BordersListAdapter extends RecyclerView.Adapter<BordersListAdapter.ViewHolder> {
    private int[] borders;
    /**
     * Set from the constructor and by taps. A value outside 0 to borders.length - 1 matches no
     * position, so no cell gets the accent stroke.
     */
    private int selectedPosition;
    private ResultCallback listener;

    public BordersListAdapter(Context context, int[] borders, int selectedPosition, ResultCallback listener) {
        this.borders = borders;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_texture_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.viewColor.setImageResource(borders[position]);
        // Each bind sets the stroke explicitly, because a recycled holder would otherwise keep the
        // accent stroke from the row it showed before.
        holder.viewColorSelector.setBackgroundResource(selectedPosition == position
                ? R.drawable.color_rect_stroke_color_accent : R.drawable.color_rect_stroke_light);
    }

    @Override
    public int getItemCount() {
        return borders.length;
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
            listener.onResult(selectedPosition);
            // Rebinding every row is what takes the accent stroke off the previously chosen cell.
            // Notifying only the tapped row would leave two cells stroked.
            notifyDataSetChanged();
        }
    }
}
