/*
 * Lists PhotoTemplate entries by preview image and reports the tapped template to the listener.
 * The adapter keeps the selected index and uses it to choose each row's stroke. A tap updates that
 * index, hands over the template at it, and rebinds all rows.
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
import com.Syrator.PhotoArtStudio.shapes.PhotoTemplate;

import java.util.ArrayList;

/**
 * The camera's layouts by their preview pictures, the chosen one with a stroke; a tap hands the
 * layout to the listener.
 */
public class CameraLayoutDefAdapter extends RecyclerView.Adapter<CameraLayoutDefAdapter.ViewHolder> {
    private ArrayList<PhotoTemplate> layouts;
    private ResultCallback listener;
    /**
     * Java's default of 0 makes the first layout show as chosen before any tap, but the listener
     * is not told about it.
     */
    private int selectedPosition;

    public CameraLayoutDefAdapter(Context context, ArrayList<PhotoTemplate> layouts, ResultCallback listener) {
        this.layouts = layouts;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_def, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The template's url must hold a drawable resource id written as decimal digits; any other
        // text makes Integer.parseInt throw NumberFormatException during binding.
        holder.imageView.setImageResource(Integer.parseInt(layouts.get(position).url));
        // The stroke is the image view's own background, so this row has no separate selector
        // view.
        holder.imageView.setBackgroundResource(selectedPosition == position
                ? R.drawable.color_rect_stroke_color_accent : R.drawable.color_rect_stroke_light);
    }

    @Override
    public int getItemCount() {
        return layouts.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_view_image_select);
            itemView.findViewById(R.id.frame).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            selectedPosition = getAdapterPosition();
            // The listener receives the PhotoTemplate object itself rather than its position, so
            // it needs no access to the list.
            listener.onResult(layouts.get(selectedPosition));
            notifyDataSetChanged();
        }
    }
}
