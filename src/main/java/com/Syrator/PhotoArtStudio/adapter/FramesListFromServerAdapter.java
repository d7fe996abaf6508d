/*
 * Lays out PhotoTemplate frames in cells sized to half the screen width, loading each preview with
 * Glide and showing a lock, a progress bar and a server marker based on the template's fields. The
 * constructor computes padding, cell size and shared Glide options once. bindViewHolder sizes the
 * image to the template's aspect ratio and tags the frame with its template, so a tap hands that
 * template to the ResultCallback.
 */
package com.Syrator.PhotoArtStudio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Syrator.PhotoArtStudio.R;
import com.Syrator.PhotoArtStudio.shapes.PhotoTemplate;
import com.Syrator.PhotoArtStudio.helpers.DeviceUtils;
import com.Syrator.PhotoArtStudio.helpers.PreferenceStore;
import com.Syrator.PhotoArtStudio.helpers.ResultCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class FramesListFromServerAdapter extends RecyclerView.Adapter {

    private Context context;
    private ResultCallback listener;
    /**
     * Public, so callers can change templates in place. The adapter reads them again only when
     * rows are rebound.
     */
    public ArrayList<PhotoTemplate> frames;
    private int padding;
    private DeviceUtils screenHelper;

    private int itemSize;
    private RequestOptions requestOptions;

    private PreferenceStore unlockChecker;

    public FramesListFromServerAdapter(Context context, ArrayList<PhotoTemplate> frames, ResultCallback listener) {
        this.context = context;
        this.frames = frames;
        this.listener = listener;

        screenHelper = DeviceUtils.getInstance();
        DisplayMetrics metrics = screenHelper.getDisplayMetrics(context);
        padding = screenHelper.dpToPx(context, 10.0F);
        // Cell width is half the screen minus padding on both sides. For a 1080-pixel-wide screen
        // where 10dp is 30 pixels, 540 - 60 gives 480.
        itemSize = (metrics.widthPixels / 2);
        itemSize = (itemSize - padding * 2);

        // Previews are resized to an itemSize square and never written to Glide's disk cache. The
        // transparent placeholder keeps the cell empty while loading.
        requestOptions = new RequestOptions()
                .override(itemSize, itemSize)
                .placeholder(R.color.transparent)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        unlockChecker = PreferenceStore.getInstance();
    }



    @Override
    public int getItemCount() {
        return frames.size();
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
                .inflate(R.layout.row_frame_from_server, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public void bindViewHolder(ViewHolder holder, final int position) {

        PhotoTemplate template = frames.get(position);

        // The image keeps itemSize as its width and takes its height from the ratio. A ratio of
        // 0.75 turns a width of 480 into a height of 640.
        float ratio = template.width / template.height;
        holder.imageView.getLayoutParams().width = itemSize;
        holder.imageView.getLayoutParams().height = (int) (holder.imageView.getLayoutParams().width / ratio);

        // A digits-only url is a drawable id; any other, such as a web address, is loaded as it is.
        Glide.with(context)
                .load(TextUtils.isDigitsOnly(template.url) ? (Object) Integer.valueOf(template.url) : template.url)
                .apply(requestOptions)
                .into(holder.imageView);

        // The lock shows only for templates with a border, and only while PreferenceStore reports
        // no purchase.
        if (template.hasBorder && !unlockChecker.isPurchased(context)) {
            holder.lock.setVisibility(View.VISIBLE);
        } else {
            holder.lock.setVisibility(View.GONE);
        }

        // onClick casts this tag back and passes it to the listener.
        holder.frame.setTag(template);

        // The bar shows when progress is strictly between 0 and 100, or when downloading is set.
        if ((template.progress < 100 && template.progress > 0) || template.downloading) {
            holder.progressBar.setVisibility(View.VISIBLE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
        }

        // The null check keeps this test from throwing. The marker shows only for urls that begin
        // with http.
        if (template.url != null && template.url.startsWith("http")) {
            holder.viewServer.setVisibility(View.VISIBLE);
        } else {
            holder.viewServer.setVisibility(View.GONE);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.frame)
        FrameLayout frame;
        @BindView(R.id.image_view_image_select)
        ImageView imageView;
        @BindView(R.id.progressBar)
        ProgressBar progressBar;
        @BindView(R.id.viewServer)
        View viewServer;
        @BindView(R.id.lock)
        ImageView lock;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Every holder overrides the inflated frame size to full cell width and wrapped
            // height, using the same padding that itemSize already subtracted.
            frame.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            frame.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            frame.setPadding(padding, padding, padding, padding);

            // FIT_CENTER shows the whole preview inside the sized image without cropping.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        @OnClick(R.id.frame)
        protected void onClick(View v) {
            // With no listener, taps are ignored.
            if (listener != null) {
                PhotoTemplate template = (PhotoTemplate) v.getTag();
                listener.onResult(template);
            }
        }

    }
}
