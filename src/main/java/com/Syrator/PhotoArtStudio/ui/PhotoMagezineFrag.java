/*
 * Shows a collage template filled with the user's selected images and lets the user select, swap,
 * edit and caption its cells. onCreate reads the template and image list from the arguments.
 * onViewCreated then loads frame categories on a worker thread, and updateRunnable, back on the UI
 * thread, fills the frame strip and waits for frameLayout's first layout before onItemClicked
 * builds the views. onItemClicked scales each layer and text layer from template units to the
 * fitted size, and adds an image view and an overlay view for each layer. selectedItem, swapMode
 * and selectedImages are shared by the tap handlers, setFrameImagePath and setFrameSelected, which
 * must all see the same selection for swaps and edits to reach the right cell.
 */
package com.Syrator.PhotoArtStudio.ui;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Syrator.PhotoArtStudio.R;
import com.Syrator.PhotoArtStudio.filter.FilterList;
import com.Syrator.PhotoArtStudio.adapter.FilterAdapter;
import com.Syrator.PhotoArtStudio.baseclass.BaseActivity;
import com.Syrator.PhotoArtStudio.component.BitmapBlur;
import com.Syrator.PhotoArtStudio.component.TouchImageView;
import com.Syrator.PhotoArtStudio.helpers.ResultCallback;
import com.Syrator.PhotoArtStudio.shapes.CategoryResponse;
import com.Syrator.PhotoArtStudio.shapes.Layer;
import com.Syrator.PhotoArtStudio.shapes.PhotoCategory;
import com.Syrator.PhotoArtStudio.shapes.PhotoTemplate;
import com.Syrator.PhotoArtStudio.shapes.ShapeCatalog;
import com.Syrator.PhotoArtStudio.shapes.TextLayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PhotoMagezineFrag extends BaseCollageFragment {
    @BindView(R.id.rvFramesCategory) protected RecyclerView rvFramesCategory;
    @BindView(R.id.contCat) View contCat;
    @BindView(R.id.rvFramesCont) View rvFramesCont;
    @BindView(R.id.fabBack) ImageView fabBack;
    @BindView(R.id.fabDone) ImageView fabDone;
    @BindView(R.id.tvTitle) TextView tvTitle;
    @BindView(R.id.bottomBarEditImage) View bottomBarEditImage;

    /**
     * Frame categories from ShapeCatalog. loadRunnable fills this once and keeps it, so a later
     * run skips the load; only the first category's templates are shown.
     */
    private ArrayList<PhotoCategory> categories;
    private PopupWindow popupWindow;
    /**
     * Layer whose cell is highlighted, or null when nothing is selected. Swap, edit and
     * setFrameImagePath all act on this layer.
     */
    private Layer selectedItem;
    /**
     * Text layer that the text dialog edits; it is set just before showTextDialog runs.
     */
    private TextLayer selectedText;
    private Handler handler;
    /**
     * Category from the arguments, passed on to the server frame list.
     */
    private String category;
    private boolean framesPanelEnabled;
    /**
     * Template chosen from the first category by updateRunnable; it is built when no template came
     * in the arguments.
     */
    private PhotoTemplate currentLayout;
    /**
     * Blocks repeated edit launches from handleAction until onResume clears it.
     */
    private boolean editRequested;
    private FilterAdapter filtersAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either key may be absent. When currentItem stays null, updateRunnable falls back to the
        // first template of the first category.
        if (getArguments() != null && getArguments().containsKey("LAYOUT_CATEGORY")) {
            category = getArguments().getString("LAYOUT_CATEGORY");
            framesPanelEnabled = false;
        }
        if (getArguments() != null && getArguments().containsKey("selectedLayoutDef")) {
            currentItem = (PhotoTemplate) getArguments().getSerializable("selectedLayoutDef");
            framesPanelEnabled = false;
        }
        framesPanelEnabled = false;
        // getArguments is read here without a null check, so this fragment expects arguments, such
        // as those from createArguments.
        resultOnly = getArguments().getBoolean("result", false);
        // Created in onCreate, so it posts to the main thread; it carries the delayed focus,
        // scroll and background-clearing runnables.
        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        View v = inflater.inflate(R.layout.frag_photo_magezine, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to this screen allows another edit launch.
        editRequested = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fabBack.setImageResource(R.mipmap.back);
        fabDone.setImageResource(R.mipmap.done1);

        tvTitle.setText(R.string.frames);
        // With one image every layer shows that same image, because onItemClicked falls back to
        // the first path, so a swap would have nothing to exchange.
        if (selectedImages.size() == 1) {
            bSwap.setVisibility(View.GONE);
        }
        // The spinner stays until updateRunnable hides it on the UI thread.
        progressBar.setVisibility(View.VISIBLE);
        new Thread(loadRunnable).start();
    }

    @Override
    public void onDestroy() {
        // Cancels queued keyboard-focus and background-clearing runs so they do not fire after the
        // fragment is gone.
        handler.removeCallbacks(focusEditRunnable);
        handler.removeCallbacks(clearBackgroundRunnable);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Clears the selection and closes the filter popup while the views they touch still exist.
        dismissPopups();
        super.onDestroyView();
    }

    /**
     * True after bSwap is tapped, so that the next cell tap swaps images with selectedItem.
     * Clearing the selection resets it.
     */
    private boolean swapMode;
    @BindView(R.id.bSwap) TextView bSwap;
    @BindView(R.id.txtSwapDialog) TextView txtSwapDialog;

    /**
     * Adds the template to the base arguments; onCreate reads it back under the same key.
     */
    public static Bundle createArguments(ArrayList<String> files, PhotoTemplate defn) {
        Bundle b = newArguments(files);
        b.putSerializable("selectedLayoutDef", defn);
        return b;
    }

    // post view layout
    private void loadLayoutWhenLaidOut(final View target) {
        if (target == null) {
            return;
        }
        // If the observer is no longer alive, no listener is added and no template is built.
        ViewTreeObserver observer = target.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on its first call, so the template is built
                    // once. The removal method was renamed at Jelly Bean.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        target.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    frameSize = new Point(target.getWidth(), target.getHeight());
                    if (currentItem == null) {
                        // No template was passed in, so currentLayout is built. currentItem is
                        // still null, so onItemClicked does not return early.
                        onItemClicked(currentLayout, false);
                    } else {
                        // clear is true because defn equals currentItem, which would otherwise
                        // make onItemClicked return without building anything.
                        onItemClicked(currentItem, true);
                    }
                }
            });
        }
    }

    private Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on a worker thread; the catalog load is skipped when categories are already
            // loaded.
            if (categories == null) {
                CategoryResponse response = ShapeCatalog.getInstance().loadFramesAndApply(getActivity(), selectedImages.size());
                categories = response.categories;
            }
            // The fragment may have detached while loading; in that case no UI update is posted.
            if (getActivity() != null) {
                getActivity().runOnUiThread(updateRunnable);
            }
        }
    };

    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            progressBar.setVisibility(View.GONE);
            // The filters adapter must exist before onItemClicked runs, because onItemClicked
            // resets its selection.
            setupFiltersPopup();
            rvFramesCategory.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            // With no categories a snackbar is shown and no template is built.
            if (categories.size() == 0) {
                configHelper.showSnackbar(rvFramesCont, "todo: add frames");
            } else {
                contCat.setVisibility(View.GONE);
                ArrayList<PhotoTemplate> totalFrames = categories.get(0).photos;
                int index = 0;
                if (currentItem == null) {
                    if (getArguments() != null && getArguments().containsKey("LAYOUT_DEFN_ID")) {
                        int id = getArguments().getInt("LAYOUT_DEFN_ID");
                    }
                }
                else {
                    // Matches the passed template by sourcePath. With duplicates the last match
                    // wins; with no match index stays 0.
                    for (int i = 0; i < totalFrames.size(); i ++) {
                        if (totalFrames.get(i).sourcePath.equals(currentItem.sourcePath)) {
                            index = i;
                        }
                    }
                }
                OverScrollDecoratorHelper.setUpOverScroll(rvFrames, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
                setupFrameAdapter(totalFrames, index);
                // delay a bit
                final int scrollTo = index;
                // Scrolls the strip to the chosen template 100 ms after the adapter is set.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rvFrames.scrollToPosition(scrollTo);
                    }
                }, 100);
                currentLayout = totalFrames.get(index);
                // Building waits for frameLayout's layout pass so that its measured size is known.
                loadLayoutWhenLaidOut(frameLayout);
            }
        }
    };

    /**
     * Adds one layer as an image view plus an overlay view, both with the same scaled size and
     * position. Flipped layers get a fixed blurred bitmap. The others get a TouchImageView that
     * Glide loads, with taps that select, deselect or swap.
     */
    private void addFrameViews(final Layer layer, float xScaleFactor, float yScaleFactor, final String path, FrameLayout frameLayout) {
        ImageView image;
        int width = (int) (layer.width * xScaleFactor);
        int height = (int) (layer.height * yScaleFactor);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        View overlay = new View(getActivity());
        if (layer.flipped) {
            image = new ImageView(getActivity());
            Bitmap original = imageHelper.decodeBitmap(path, params.width, params.height);
            // Blurs with radius 25 the image decoded at the cell size.
            Bitmap blur = BitmapBlur.blur(getActivity(), original, 25);
            if (layer.source != null) {
                // Scales the blur to cover the whole cell while keeping its aspect ratio, then
                // centers it. A 400x200 blur in a 300x300 cell gives ratio 2, newHeight 300,
                // newWidth 600, deltaX -150 and deltaY 0, so both sides are cropped equally.
                float ratio = (float) blur.getWidth() / (float) blur.getHeight();
                float newWidth, newHeight;
                if (blur.getWidth() > blur.getHeight()) {
                    newHeight = params.height;
                    newWidth = newHeight * ratio;
                    if (newWidth < params.width) {
                        newWidth = params.width;
                        newHeight = newWidth / ratio;
                    }
                }
                else {
                    // Portrait or square: width is fitted first. A 200x400 blur in a 300x100 cell
                    // becomes 300x600 with deltaY -250.
                    newWidth = params.width;
                    newHeight = newWidth / ratio;
                    if (newHeight < params.height) {
                        newHeight = params.height;
                        newWidth = newHeight * ratio;
                    }
                }
                float deltaX = (params.width - newWidth) / 2;
                float deltaY = (params.height - newHeight) / 2;

                blur = Bitmap.createScaledBitmap(blur, (int) newWidth, (int) newHeight, true);
                // mask
                Bitmap mask = layer.loadBitmap(getResources());
                mask = Bitmap.createScaledBitmap(mask, params.width, params.height, true);
                // A Canvas needs a mutable bitmap, so the scaled mask is copied as mutable before
                // drawing.
                mask = mask.copy(mask.getConfig(), true);
                Canvas canvas = new Canvas(mask);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // SRC_IN keeps the blur only where the mask has alpha, so the cell takes the
                // mask's shape.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(blur, deltaX, deltaY, paint);

                // The scaled blur is freed, and the masked bitmap takes its place.
                blur.recycle();
                blur = mask;
            }
            image.setImageBitmap(blur);

            layer.setImage(path, image, overlay);
            // setFrameImagePath recycles this bitmap, and handleAction saves it when the layer is
            // locked.
            layer.thumbnail = blur;
        } else {
            image = new TouchImageView(getActivity());
            // loadWidth and loadHeight here hold the scaled template width and height. loadFrameImage
            // reuses them as the load size.
            final int w = layer.loadWidth = (int) (currentItem.width * xScaleFactor);
            final int h = layer.loadHeight = (int) (currentItem.height * yScaleFactor);

            layer.setImage(path, image, overlay);
            // Loads at the scaled template size, with a transparent placeholder and no disk cache.
            RequestOptions options = new RequestOptions()
                    .override(w, h)
                    .placeholder(R.color.transparent)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(getActivity())
                    .load(layer.imageKey)
                    .apply(options)
                    .into(layer.imageView);

            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (swapMode) {
                        if (layer != selectedItem) {

                            String localImageKey = selectedItem.imageKey;
                            String tappedImageKey = layer.imageKey;
                            // Example: selectedImages [a, b], selected layer on a, tapped layer on
                            // b. The first replacement gives [b, b], the reset gives [a, b], the
                            // second replacement gives [a, a], and the final set gives [b, a].
                            // When a is not in the list, localIndex is -1 and only
                            // setFrameImagePath edits the list.
                            int localIndex = selectedImages.indexOf(localImageKey);
                            setFrameImagePath(tappedImageKey);
                            setFrameSelected(false);
                            selectedItem = layer;
                            // The selected layer's entry now holds the tapped key too. It is set
                            // back for the second replacement, which changes the first match, and
                            // then given the tapped key.
                            if (localIndex >= 0) selectedImages.set(localIndex, localImageKey);
                            setFrameImagePath(localImageKey);
                            if (localIndex >= 0) selectedImages.set(localIndex, tappedImageKey);
                            setFrameSelected(true);
                            swapMode = false;
                            txtSwapDialog.setVisibility(View.GONE);
                        } else {
                            // Tapping the selected cell itself only clears the selection, which
                            // also ends swap mode.
                            setFrameSelected(false);
                        }
                    }

                    else {
                        // Tapping another cell moves the highlight there; tapping the selected
                        // cell clears it.
                        if (layer != selectedItem) {
                            setFrameSelected(false);
                            selectedItem = layer;
                            setFrameSelected(true);
                        }
                        else {
                            setFrameSelected(false);
                        }
                    }
                }
            });
        }

        image.setX(layer.x * xScaleFactor);
        image.setY(layer.y * yScaleFactor);
        image.setLayoutParams(params);
        // The overlay is added after the image, so it draws above it and can carry the selection
        // tint.
        frameLayout.addView(image);

        overlay.setX(layer.x * xScaleFactor);
        overlay.setY(layer.y * yScaleFactor);
        overlay.setLayoutParams(new ViewGroup.LayoutParams(params));
        frameLayout.addView(overlay);
    }

    /**
     * Reloads a layer's current imageKey at the stored loadWidth and loadHeight after the key
     * changes.
     */
    private void loadFrameImage(final Layer layer) {
        RequestOptions options = new RequestOptions()
                .override(layer.loadWidth, layer.loadHeight)
                .placeholder(R.color.transparent);
        Glide.with(getActivity())
                .load(layer.imageKey)
                .apply(options)
                .into(layer.imageView);
    }

    private void addTextView(final TextLayer text, float scale) {
        TextView view = new TextView(getActivity());
        // bindView sizes and fills the view using scale. A tap clears the cell selection and opens
        // the text dialog for this layer.
        text.bindView(view, getResources(), scale, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopups();
                selectedText = text;
                showTextDialog();
            }
        });
        frameLayout.addView(view);
    }

    /**
     * Given to the filters adapter, so filter results are ignored here.
     */
    private ResultCallback noopCallback = new ResultCallback() {
        @Override
        public void onResult(Object result) {
            // no op
        }
    };

    private ResultCallback progressCallback = new ResultCallback() {
        @Override
        public void onResult(Object result) {
            // Hides the spinner once every layer of currentItem reports loaded; with no
            // currentItem it hides it at once.
            boolean loaded = true;
            if (currentItem != null) {
                for (Layer l : currentItem.layers) {
                    if (!l.loaded) {
                        loaded = false;
                        break;
                    }
                }
            }
            if (loaded) {
                progressBar.setVisibility(View.GONE);
            }
        }
    };

    private void setupFiltersPopup() {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_filters, null);

        RecyclerView rv = ButterKnife.findById(popupView, R.id.recyclerView);
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        filtersAdapter = new FilterAdapter(getActivity(), progressBar, FilterList.effects, noopCallback);
        filtersAdapter.allowReselect = true;
        rv.setAdapter(filtersAdapter);

        // Popup width is the screen width divided by 1.3 and rounded; for example, 1080 px gives
        // 831.
        popupWindow = new PopupWindow(popupView, Math.round(metrics.widthPixels / 1.3f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void hideFramesPanel() {
        // Slides the strip down by its own height, which moves it off its resting position;
        // nothing runs if it is already there.
        if (rvFramesCont.getTranslationY() != rvFramesCont.getHeight()) {
            rvFramesCont.animate()
                    .translationY(rvFramesCont.getHeight());
        }
    }

    private void showFramesPanel() {
        if (rvFramesCont.getVisibility() != View.VISIBLE) {
            rvFramesCont.setVisibility(View.VISIBLE);
        }
        // Makes the strip visible and slides it back to its resting offset of 0.
        if (rvFramesCont.getTranslationY() != 0) {
            rvFramesCont.animate()
                    .translationY(0);
        }
    }

    /**
     * showTextDialog builds this once and reuses it for every text layer.
     */
    private Dialog textDialog;
    private EditText editText;

    private Runnable focusEditRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs 300 ms after the dialog shows; it is skipped if the fragment has detached.
            if (getActivity() != null) {
                configHelper.showKeyboard(getActivity(), editText);
            }
        }
    };

    private void showTextDialog() {
        // Builds the dialog and its single-line field on first use only; later calls reuse both.
        if (textDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            editText = new EditText(getActivity());
            int margin = configHelper.dpToPx(getActivity(), 10.0F);
            editText.setPadding(margin, margin, margin, margin);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            editText.setLayoutParams(params);
            editText.setSingleLine(true);
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            builder.setView(editText);
            builder.setNegativeButton(getString(R.string.cancel), null);
            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // OK stores the trimmed entry as userText, and the text layer shows
                    // that value.
                    selectedText.userText = editText.getText().toString().trim();
                    selectedText.textView.setText(selectedText.userText);
                }
            });
            // On the first call, builder.show creates and shows the dialog at once.
            textDialog = builder.show();
            handler.postDelayed(focusEditRunnable, 300);
        }
        // The last entered userText takes precedence over the template text. An empty value
        // empties the field, so no other layer's text is left in it.
        String text = (selectedText.userText != null) ? selectedText.userText : selectedText.text;
        editText.setText(text);
        // Selects all of the existing text so that typing replaces it.
        if (text.length() > 0) {
            editText.setSelection(0, text.length());
        }
        // On reuse the dialog is shown again and keyboard focus is requested again.
        if (!textDialog.isShowing()) {
            textDialog.show();
            handler.postDelayed(focusEditRunnable, 300);
        }
    }

    @Override
    protected void onItemClicked(PhotoTemplate defn, boolean clear) {
        // Rebuilding the same template happens only when clear is true.
        if (defn == currentItem && !clear) {
            return;
        }
        // Resets the filter choice to position 0 for the new template.
        filtersAdapter.setSelectedPosition(0);
        // Cancels a pending background clear from the previous template before its text views are
        // dropped.
        handler.removeCallbacks(clearBackgroundRunnable);
        releaseCurrentItem();
        dismissPopups();
        currentItem = defn;
        frameLayout.removeAllViews();
        ViewGroup.LayoutParams params = fitFrameLayout(defn);

        // frame overlay
        frameOverlay = new FrameLayout(getActivity());
        ViewGroup.LayoutParams overlayParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        frameOverlay.setLayoutParams(overlayParams);

        Drawable back = defn.loadDrawable(getResources());
        if (back != null) {
            // A FrameLayout draws its foreground above its children, so the template art sits over
            // the image cells.
            frameOverlay.setForeground(back);
        }
        frameLayout.addView(frameOverlay);

        // frame definitions
        float xScalefactor = params.width / defn.width;
        float yScalefactor = params.height / defn.height;

        for (int i = 0; i < defn.layers.size(); i++) {
            // When there are fewer images than layers, the extra layers reuse the first image.
            // With 2 images and 3 layers, layer 2 shows image 0.
            String path = selectedImages.size() - 1 < i ? selectedImages.get(0) : selectedImages.get(i);
            addFrameViews(defn.layers.get(i), xScalefactor, yScalefactor, path, frameOverlay);
        }
        // text layers
        if (defn.texts != null) {
            for (int i = 0; i < defn.texts.size(); i++) {
                TextLayer txt = defn.texts.get(i);
                addTextView(txt, xScalefactor);
                // Dashed outlines mark the text layers until clearBackgroundRunnable clears them 1
                // s later.
                txt.textView.setBackgroundResource(R.drawable.dashes);
            }
        }
        frameOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the frame outside any cell clears the selection.
                dismissPopups();
                if (framesPanelEnabled) {
                    hideFramesPanel();
                }
            }
        });
        handler.postDelayed(clearBackgroundRunnable, 1000);
    }

    public void setFrameImagePath(final String imageKey) {
        // Does nothing when no cell is selected.
        if (selectedItem == null) {
            return;
        }
        // remove cache
        if (selectedItem.thumbnail != null && !selectedItem.thumbnail.isRecycled()) {
            selectedItem.thumbnail.recycle();
            selectedItem.thumbnail = null;
            selectedItem.locked = false;
        }
        // replace selected file key
        for (int i = 0 ; i < selectedImages.size(); i ++) {
            if (selectedImages.get(i).equals(selectedItem.imageKey)) {
                selectedImages.remove(i);
                selectedImages.add(i, imageKey);
                break;
            }
        }
        selectedItem.imageKey = imageKey;
        loadFrameImage(selectedItem);
    }

    public void setFrameSelected(boolean selected) {
        if (selectedItem != null) {
            // Tints the selected overlay, shows the edit bar and moves the frame strip away.
            if (selected) {
                selectedItem.overlayView.setBackgroundResource(R.color.red_alpha_95);
                bottomBarEditImage.setVisibility(View.VISIBLE);
                hideFramesPanel();
            }
            else {
                // Deselecting also ends swap mode, hides the swap hint and brings the frame strip
                // back.
                selectedItem.overlayView.setBackgroundResource(0);
                selectedItem = null;
                bottomBarEditImage.setVisibility(View.GONE);
                showFramesPanel();
                swapMode = false;
                txtSwapDialog.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void saveAndFinish() {
        // Removes the selection tint and the edit bar before the base save runs.
        setFrameSelected(false);
        super.saveAndFinish();
    }

    public void selectLayout(PhotoTemplate photoDefn) {
        // Changes only the template reference; the views stay until onItemClicked builds them.
        releaseCurrentItem();
        currentItem = photoDefn;
    }

    public void handleAction(String action) {
        if (editRequested) {
            return;
        }
        // The flag is set for every action, not just edits, and only onResume clears it.
        editRequested = true;
        if (action.equals("ACTION_EDIT")) {
            try {
                // The temp file in the external cache dir becomes dest, which is passed to the
                // editor together with the source.
                File tmp = File.createTempFile("temp", ".jpg", getActivity().getExternalCacheDir());
                Uri uri = Uri.fromFile(tmp);
                String dest = uri.getPath();
                // open edit frag
                String src;
                // A locked layer's picture is in its thumbnail bitmap, so that bitmap is written
                // to dest and used as the source.
                if (selectedItem.locked) {
                    // store to temp path
                    imageHelper.saveBitmap(selectedItem.thumbnail, dest);
                    src = dest;
                } else {
                    src = selectedItem.imageKey;
                }
                ((BaseActivity) getActivity()).startSubActivityForResult(EditFrag.class.getName(), EditFrag.createArgs(src, dest), 106);
            } catch (IOException e) {
                // On failure no editor opens, and editRequested stays true until onResume.
                e.printStackTrace();
            }
        }
    }

    protected void dismissPopups() {
        // Clears the selection first, then closes the filter popup if it is showing.
        setFrameSelected(false);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void goBack() {
        // Back first clears a selection; only with nothing selected does it pop the back stack.
        if (selectedItem != null) {
            setFrameSelected(false);
        } else {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    private Runnable clearBackgroundRunnable = new Runnable() {
        @Override
        public void run() {
            // Skipped once the fragment has detached.
            if (getActivity() != null && currentItem.texts != null) {
                for (int i = 0; i < currentItem.texts.size(); i++) {
                    currentItem.texts.get(i).textView.setBackgroundResource(R.color.transparent);
                }
            }
        }
    };

    @OnClick({R.id.fabBack, R.id.fabDone, R.id.bSwap, R.id.btnClose, R.id.btnServerFrames, R.id.bClose, R.id.bGallery, R.id.bEdit})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.bSwap:
                // Enters swap mode; the next cell tap exchanges images with the selected cell.
                swapMode = true;
                txtSwapDialog.setVisibility(View.VISIBLE);
                break;
            case R.id.fabDone:
                saveAndFinish();
                break;
            case R.id.fabBack:
                goBack();
                break;
            case R.id.btnServerFrames:
                ((BaseActivity) getActivity()).replaceFragment(FramesListFromServerFrag.class.getName(),
                        PhotoMagezineFrag.class.getName(),
                        FramesListFromServerFrag.createArgs(selectedImages.size(), category));
                break;
            case R.id.btnClose:
                // The panel toggles only when framesPanelEnabled is true.
                if (framesPanelEnabled) {
                    if (rvFramesCont.getTranslationY() == 0) {
                        hideFramesPanel();
                    } else {
                        showFramesPanel();
                    }
                }
                break;
            case R.id.bEdit:
                handleAction("ACTION_EDIT");
                break;
            case R.id.bClose:
                setFrameSelected(false);
                break;
            case R.id.bGallery:
                ((MainActivity) getActivity()).openMatisse(1, true, false);
                break;
        }
    }
}
