/*
 * Shows each font path from the FontAssets.fonts list as a row of sample text drawn in that
 * typeface, and reports the path of a tapped row to the ResultCallback. The selected row is drawn
 * in the accent colour. Each bind restores the highlight from selectedPosition, while selectedView
 * lets a tap recolour the previous row without rebinding the list.
 */
package com.Syrator.PhotoArtStudio.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Syrator.PhotoArtStudio.R;
import com.Syrator.PhotoArtStudio.helpers.ResultCallback;
import com.Syrator.PhotoArtStudio.shapes.FontAssets;

import java.util.ArrayList;

public class FontListAdapter extends RecyclerView.Adapter {

    private Context context;
    private ResultCallback listener;
    private ArrayList<String> fonts;

    private TextView selectedView;
    /**
     * Starts at 0, so the first font shows as selected before any tap.
     */
    private int selectedPosition = 0;

    public FontListAdapter(Context context, ResultCallback listener) {
        this.context = context;
        // This keeps a reference to the static list, not a copy, so the row count follows whatever
        // FontAssets.fonts holds.
        this.fonts = FontAssets.fonts;
        this.listener = listener;
    }



    @Override
    public int getItemCount() {
        return fonts.size();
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
                .inflate(R.layout.row_text, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public void bindViewHolder(ViewHolder holder, final int position) {

        holder.txt.setText("Abc");
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(),fonts.get(position));
        holder.txt.setTypeface(myTypeface);

        // Both branches set a colour, so a recycled holder never keeps the accent colour of a row
        // it showed before.
        if(selectedPosition == position) {
            holder.txt.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            selectedView = holder.txt;
        } else {
            holder.txt.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        // The untagged value is the font path handed to the listener. The keyed tag holds the
        // position that onClick stores as selectedPosition.
        holder.cont.setTag(fonts.get(position));
        holder.cont.setTag(R.string.action_settings, position);
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt)
        TextView txt;
        @BindView(R.id.cont)
        View cont;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        @OnClick(R.id.cont)
        protected void onClick(View v) {
            // The listener is told first. Then the old highlight is reset to white and this row
            // takes the accent colour, all without notifying the adapter.
            listener.onResult(v.getTag());

            if (selectedView != null) {
                selectedView.setTextColor(ContextCompat.getColor(context, R.color.white));
            }

            selectedPosition = (int) v.getTag(R.string.action_settings);

            txt.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            selectedView = txt;
        }
    }
}
