/*
 * Shows one photo on a GL surface, applies a chosen effect with an optional intensity, and lays
 * stickers, text and a border overlay over it. Pressing done reads back the filtered bitmap, draws
 * the sticker layer and the overlay onto it, and saves it. Crop, tilt-shift, square fit, adjust
 * and border run as separate screens that write to a temp file, and loadImage accepts a new path.
 * Decoding sets originalBitmap, and three things read it: the layout sizing, the surface callback
 * and saving. onCreate has to run before onViewCreated because that is where filters and the
 * arguments are set.
 */
package com.Syrator.PhotoArtStudio.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Syrator.PhotoArtStudio.R;
import com.Syrator.PhotoArtStudio.adapter.FilterAdapter;
import com.Syrator.PhotoArtStudio.baseclass.BaseActivity;
import com.Syrator.PhotoArtStudio.filter.FilterItem;
import com.Syrator.PhotoArtStudio.filter.FilterList;
import com.Syrator.PhotoArtStudio.helpers.PreferenceStore;
import com.Syrator.PhotoArtStudio.helpers.ResultCallback;
import com.Syrator.PhotoArtStudio.helpers.StringCallback;
import com.Syrator.PhotoArtStudio.shapes.BorderOverlays;
import com.vashisthg.startpointseekbar.StartPointSeekBar;
import com.wang.avi.AVLoadingIndicatorView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * Photo editing screen: GL filters, text, stickers and overlays, plus crop, tilt-shift, square-fit and adjust tools
 */
public class EditFrag extends StickerParentFrag {
    @BindView(R.id.bottomTools)
    HorizontalScrollView bottomTools;
    @BindView(R.id.ivMain)
    ImageGLSurfaceView ivMain;
    @BindView(R.id.rvFilters)
    RecyclerView rvFilters;
    @BindView(R.id.flMain)
    View flMain;
    @BindView(R.id.fabBack)
    ImageView fabBack;
    @BindView(R.id.fabDone)
    ImageView fabDone;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.progressBar)
    AVLoadingIndicatorView progressBar;
    @BindView(R.id.ivCompare)
    ImageView ivCompare;
    @BindView(R.id.ivOverlay)
    ImageView ivOverlay;
    @BindView(R.id.seekBarsCont)
    View seekBarsCont;
    @BindView(R.id.sbValue)
    StartPointSeekBar sbValue;
    /**
     * Drawable ids from BorderOverlays, indexed by overlayIndex. When saving, index 0 is treated
     * as no overlay and is not drawn.
     */
    private int[] overlayResIds;
    private int overlayIndex;
    /**
     * sourcePath starts from the "SELECTED_IMAGES" argument and is replaced on each loadImage. A
     * non-null destinationPath means the saved result goes back to the calling activity instead of
     * the done screen.
     */
    private String sourcePath, destinationPath;
    private FilterAdapter filterAdapter;
    /**
     * A buffer that is cleared and reused on each applyFilters call rather than reallocated.
     */
    private StringBuilder filterConfig;
    /**
     * False until the GL surface reports creation. It decides whether loadImage pushes the bitmap
     * itself or leaves it to the surface callback.
     */
    private boolean surfaceReady;
    /**
     * stickerBitmap is captured from stickerView at confirm time. originalBitmap is decoded with
     * 2000 by 2000 bounds and recycled when a new image loads.
     */
    private Bitmap stickerBitmap, originalBitmap;
    private Handler handler;
    /**
     * The full size of flMain, measured on its first layout. It stays null until then and is
     * reused for every later image.
     */
    private Point viewSize;
    /**
     * The toast, the flag and the delayed reset together make the double-press-to-leave rule:
     * exitPending is cleared 2000 ms after a press.
     */
    private Toast exitToast;
    private boolean exitPending;
    private Runnable exitResetTask = new Runnable() {
        @Override
        public void run() {
            exitPending = false;
        }
    };

    /**
     * Pairs the source path and optional destination path under the keys that onCreate reads back.
     */
    public static Bundle createArgs(String source, String destination) {
        final Bundle args = new Bundle();
        args.putString("SELECTED_IMAGES", source);
        args.putString("destination", destination);
        return args;
    }

    // region FILTER TOOL
    private FilterItem[] filters;
    /**
     * Always filters[0]. Choosing an effect writes its config and name into this slot, and
     * applyFilters reads filters[0] for intensity.
     */
    private FilterItem currentFilter;
    private PreferenceStore purchaseChecker;
    // endregion

    // region CALLBACKS
    private StartPointSeekBar.OnSeekBarChangeListener seekBarListener = new StartPointSeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(StartPointSeekBar bar, float value) {
        }

        @Override
        public void onStopTrackingTouch(StartPointSeekBar bar, float value) {
            if (bar == sbValue){
                // Skips re-rendering when the thumb is released at the same value.
                if (currentFilter.value != value) {
                    currentFilter.value = value;
                    applyFilters();
                }
            }
        }
    };
    /**
     * Receives the filtered result from ivMain after confirmEdit. It composes the result, saves
     * it, and then switches back to the UI thread for navigation.
     */
    private ImageGLSurfaceView.QueryResultBitmapCallback bitmapReadyListener = new ImageGLSurfaceView.QueryResultBitmapCallback() {
        @Override
        public void get(Bitmap bitmap) {
            // The fragment may have been detached while the GL read was pending. In that case
            // nothing is drawn or saved.
            if (getActivity() == null)
                return;
            // The sticker layer is stretched over the whole output. For example, a 1080x1080 layer
            // is scaled up onto a 2000x2000 result. The overlay is drawn only inside this branch,
            // and it is decoded and recycled on the spot.
            if (stickerBitmap != null) {
                Canvas canvas = new Canvas(bitmap);
                Rect src = new Rect(0, 0, stickerBitmap.getWidth(), stickerBitmap.getHeight());
                Rect dst = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                canvas.drawBitmap(stickerBitmap, src, dst, null);
                if (overlayIndex != 0) {
                    Bitmap ovBm = fileManager.decodeResource(getResources(), overlayResIds[overlayIndex]);
                    canvas.drawBitmap(ovBm, new Rect(0, 0, ovBm.getWidth(), ovBm.getHeight()), dst, null);
                    ovBm.recycle();
                }
            }
            // With no destination, a new file is created through fileManager using its image
            // extension.
            final String savedPath = destinationPath != null ?
                    fileManager.saveBitmap(bitmap, destinationPath) :
                    fileManager.saveBitmap(bitmap, fileManager.createFile(getActivity(), fileManager.imageExtension).getPath());
            // The bitmap is not used after saving, so its memory is released here.
            bitmap.recycle();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    // In the caller-result mode the activity finishes even when savedPath is null.
                    // In that case no RESULT_OK or PATH extra is set.
                    if (destinationPath != null) {
                        if (savedPath != null) {
                            Intent data = new Intent();
                            data.putExtra("PATH", savedPath);
                            getActivity().setResult(Activity.RESULT_OK, data);
                        }
                        getActivity().supportFinishAfterTransition();
                    }
                    else if (savedPath != null) {
                        fileManager.addToGallery(getActivity(), savedPath);
                        ((BaseActivity) getActivity()).startSubActivity(
                                DoneFragment.class.getName(),
                                DoneFragment.createArguments(savedPath));
                        ((BaseActivity) getActivity()).showInterstitialAd();
                    }
                }
            });
        }
    };
    // endregion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // filters must be assigned before resetFilters, which loops over it.
        this.sourcePath = getArguments().getString("SELECTED_IMAGES");

        handler = new Handler();
        filters = FilterList.filters;
        currentFilter = filters[0];
        resetFilters();
        this.overlayResIds = BorderOverlays.overlays;
        this.destinationPath = getArguments().getString("destination");

        purchaseChecker = PreferenceStore.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        final View view = inflater.inflate(R.layout.frag_edit, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Releases the GL view before the base class tears the view down.
        ivMain.release();
        super.onDestroyView();
    }

    /**
     * The crop output is capped at 2000x2000, matching the bounds loadImage uses when decoding.
     * The crop is launched through UCrop, so its result arrives with UCrop's own request code.
     */
    private void startCrop(Activity activity, Uri source, Uri destination) {

        final UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(ContextCompat.getColor(activity, R.color.black));
        options.setStatusBarColor(ContextCompat.getColor(activity, R.color.black));
        options.setActiveWidgetColor(ContextCompat.getColor(activity, R.color.colorAccent));
        options.setToolbarTitle(getString(R.string.crop));
        UCrop.of(source, destination)
                .withMaxResultSize(2000, 2000)
                .withOptions(options)
                .start(activity);
    }

    /**
     * The request codes 102 to 105 identify which sub-screen returned: 102 tilt-shift, 103 square
     * fit, 104 adjust, 105 border.
     */
    private void startBorder(Activity activity, String photo, int border) {
        ((BaseActivity) activity).startSubActivityForResult(
                BorderFrag.class.getName(),
                BorderFrag.createArguments(photo, border),
                105);
    }

    private void startTouchBlur(Activity activity, String source, String destination) {
        ((BaseActivity) activity).startSubActivityForResult(
                TouchBlurFrag.class.getName(),
                TouchBlurFrag.createArguments(source, destination),
                102);
    }

    /**
     * The first three branches hide the tool bar and open one panel. Returning to the tool bar
     * happens only when handleBack() from the parent agrees, so text or sticker state can stop the
     * switch.
     */
    private void selectTool(View view) {
        if (view == rvFilters) {
            bottomTools.setVisibility(View.GONE);
            updateToolVisibility(true);
            rvFilters.setVisibility(View.VISIBLE);
            updateHeader(false, R.string.effects);
        } else if (view == contText) {
            bottomTools.setVisibility(View.GONE);
            setBackgroundBitmap(originalBitmap, true);
            updateHeader(false, R.string.text);
        } else if (view == contSticker) {
            bottomTools.setVisibility(View.GONE);
            showStickerPanel();
            updateHeader(false, R.string.sticker);
        }
        else if (view == bottomTools && handleBack()) {
            updateHeader(true, R.string.edit);
            bottomTools.setVisibility(View.VISIBLE);
            updateToolVisibility(false);
            rvFilters.setVisibility(View.GONE);
        }
    }

    /**
     * The seek bar is shown only when a tool asks for it, the current effect has a config, and an
     * image is loaded. Passing false always hides it.
     */
    private void updateToolVisibility(boolean updateSeekBar) {
        if (updateSeekBar && !TextUtils.isEmpty(this.currentFilter.getConfig())) {
            // Without a loaded image the seek bar keeps its current state
            if (this.originalBitmap == null)
                return;
            this.sbValue.setVisibility(View.VISIBLE);
        }
        else {
            this.sbValue.setVisibility(View.GONE);
        }

    }

    private void updateHeader(boolean edit, int title) {
        updateHeader(edit, getString(title));
    }

    /**
     * The back icon is a back arrow on the main edit header and a cross inside a tool. The compare
     * button stays visible only on the main header and the effects panel, which is found by
     * comparing the title text.
     */
    private void updateHeader(boolean edit, String title) {
        tvTitle.setText(title);
        fabBack.setImageResource(edit ? R.mipmap.back : R.mipmap.cross);
        ivCompare.setVisibility(edit || title.equals(getString(R.string.effects))? View.VISIBLE : View.GONE);
    }

    private void startSquareFit(Activity activity, String input, String output) {
        ((BaseActivity) activity).startSubActivityForResult(
                SquareFitFrag.class.getName(),
                SquareFitFrag.newArguments(input, output),
                103);
    }

    /**
     * Defers sizing until flMain has been laid out, because its width and height are zero before
     * that.
     */
    private void waitForLayout(final View view) {
        if (view == null)
            return;
        final ViewTreeObserver observer = view.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // removeOnGlobalLayoutListener exists only from Jelly Bean on. Older
                            // versions use the deprecated name.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                // The listener removes itself because resizeToFit changes the
                                // layout params and starts another layout. If it stayed attached,
                                // viewSize would be re-measured as the already shrunk size.
                                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                            // Captured before resizing, so viewSize keeps the full available area.
                            viewSize = new Point(view.getWidth(), view.getHeight());
                            resizeToFit(view);
                        }
                    });
        }
    }

    private void startAdjust(Activity activity, String input, String output) {
        ((BaseActivity) activity).startSubActivityForResult(
                AdjustFrag.class.getName(),
                AdjustFrag.newArguments(input, output),
                104);
    }

    /**
     * Needs originalBitmap to be non-null. It shrinks flMain to the image aspect ratio inside
     * viewSize.
     */
    private void resizeToFit(View view) {
        final Point imageSize = new Point(originalBitmap.getWidth(), originalBitmap.getHeight());
        final Point fitSize = fitSize(imageSize, viewSize);
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = fitSize.x;
        layoutParams.height = fitSize.y;
        view.setLayoutParams(layoutParams);
    }

    /**
     * The range and default come from the current effect, and then the thumb is moved to its
     * stored value.
     */
    private void bindSeekBarValues() {
        this.sbValue.setRange(currentFilter.minValue, currentFilter.maxValue, currentFilter.defaultValue);
        syncSeekBarProgress();
    }

    private void syncSeekBarProgress() {
        this.sbValue.setProgress(this.currentFilter.value);
    }

    /**
     * Joins every non-empty filter config with single spaces. For example, configs "A", "" and "B"
     * give "A B", because the trailing space is dropped by deleteCharAt.
     */
    private void applyFilters() {
        if (this.filterConfig == null)
            this.filterConfig = new StringBuilder();
        else
            this.filterConfig.delete(0, this.filterConfig.length());
        for (final FilterItem item : this.filters) {
            final String config = item.getConfig();
            if (!TextUtils.isEmpty(config))
                this.filterConfig.append(config).append(" ");
        }

        // Guarding on length keeps deleteCharAt from running on an empty buffer when no filter has
        // a config.
        if (this.filterConfig.length() > 0)
            this.filterConfig.deleteCharAt(this.filterConfig.length() - 1);

        this.ivMain.setFilterWithConfig(String.valueOf(this.filterConfig));

        // Intensity is sent only for filters[0], and only when it uses intensity, has a config,
        // and its value differs from the default.
        final FilterItem item = this.filters[0];
        if (item.usesIntensity && !TextUtils.isEmpty(item.getConfig()) && item.value != item.defaultValue)
            this.ivMain.setFilterIntensity(item.value);
    }

    /**
     * Filters that use intensity also lose their config, so after a reset no effect is active.
     */
    private void resetFilters() {
        for (FilterItem filter : this.filters) {
            if (filter.usesIntensity)
                filter.setConfig("");
            filter.reset();
        }
    }

    /**
     * Done works in stages: while text editing is visible it commits the text; inside any other
     * tool it returns to the tool bar; only on the tool bar does it save. A visible progress bar
     * blocks a second save while one is pending.
     */
    private void confirmEdit() {
        if (contText.getVisibility() == View.VISIBLE) {
            commitText();
        } else if (bottomTools.getVisibility() != View.VISIBLE) {
            selectTool(bottomTools);
        } else if (originalBitmap != null && progressBar.getVisibility() != View.VISIBLE) {
            this.stickerBitmap = stickerView.createBitmap();
            ivMain.getResultBitmap(bitmapReadyListener);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fits an image into maxSize while keeping its aspect ratio, trying full width first. For
     * example, a 4000x3000 image in a 1080x1500 area gives 1080x810. A 3000x4000 image in a
     * 1080x1200 area first gets height 1440, which is too tall, so it becomes 900x1200.
     */
    public Point fitSize(Point original, Point maxSize) {
        final float scale = original.x / (float) original.y;
        float width = maxSize.x;
        float height = width / scale;
        if (height > maxSize.y) {
            height = maxSize.y;
            width = height * scale;
        }
        return new Point((int) width, (int) height);
    }

    /**
     * Order of checks: leave an open tool, then finish in caller-result mode, then pop back to an
     * existing PhotoViewFragment. Otherwise back must be pressed twice within 2000 ms.
     */
    public void handleBackPress() {
        if (this.bottomTools.getVisibility() != View.VISIBLE) {
            this.selectTool(this.bottomTools);
            return;
        }

        final PhotoViewFragment photoFragment = (PhotoViewFragment) getActivity().getSupportFragmentManager()
                .findFragmentByTag(PhotoViewFragment.class.getName());
        if (destinationPath != null) {
            getActivity().supportFinishAfterTransition();
        }
        else if (photoFragment != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
        else {
            if (exitToast == null) {
                exitToast = Toast.makeText(getActivity(), R.string.pressBackAgainToLeaveThisPage, Toast.LENGTH_SHORT);
            }
            exitToast.show();
            // The first press only arms exitPending. The second press within the window pops the
            // back stack.
            if (exitPending) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
            else {
                exitPending = true;
            }
            handler.postDelayed(exitResetTask, 2000);
        }
    }

    /**
     * Changes which overlay is previewed and which one is drawn into the saved image.
     */
    public void setOverlay(int overlay) {
        this.overlayIndex = overlay;
        ivOverlay.setImageResource(overlayResIds[overlayIndex]);
    }

    /**
     * Each button either starts a separate tool screen on the current sourcePath, opens a panel in
     * this screen, or forwards to a text-panel helper from the parent. The shadow and colors
     * buttons share the same rvColors list.
     */
    @OnClick({R.id.adjust, R.id.border, R.id.crop, R.id.effects, R.id.fabBack, R.id.fabDone,
            R.id.ivAddSticker, R.id.ivColors, R.id.ivEdit, R.id.ivFonts, R.id.ivShadow,
            R.id.ivTexture, R.id.squareFit, R.id.sticker, R.id.text, R.id.tilt})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.border:
                startBorder(getActivity(), sourcePath, overlayIndex);
                break;
            case R.id.ivEdit:
                setBackgroundBitmap(originalBitmap, false);
                break;
            case R.id.crop:
                startTool(getActivity(), sourcePath, ToolType.CROP);
                break;
            case R.id.squareFit:
                startTool(getActivity(), sourcePath, ToolType.SQUARE_FIT);
                break;
            case R.id.tilt:
                startTool(getActivity(), sourcePath, ToolType.TILT_SHIFT);
                break;
            case R.id.adjust:
                startTool(getActivity(), sourcePath, ToolType.ADJUST);
                break;
            case R.id.effects:
                selectTool(rvFilters);
                break;
            case R.id.text:
                selectTool(contText);
                break;
            case R.id.sticker:
                selectTool(contSticker);
                break;
            case R.id.fabBack:
                handleBackPress();
                break;
            case R.id.fabDone:
                confirmEdit();
                break;
            case R.id.ivAddSticker:
                toggleEditPanel();
                break;
            case R.id.ivFonts:
                showPanel(ivFonts, rvFonts);
                break;
            case R.id.ivColors:
                showPanel(ivColors, rvColors);
                break;
            case R.id.ivShadow:
                showPanel(ivShadow, rvColors);
                break;
            case R.id.ivTexture:
                showPanel(ivTexture, rvTextures);
                break;

        }
    }

    private enum ToolType {CROP, TILT_SHIFT, SQUARE_FIT, ADJUST}

    /**
     * Creates a temp jpg in the external cache directory for the tool to write into. If the file
     * cannot be created, the exception is only logged and no tool starts.
     */
    public void startTool(Activity activity, String photo, ToolType tool) {
        try {
            final File tempFile = File.createTempFile("temp", ".jpg", activity.getExternalCacheDir());
            switch (tool) {
                case CROP:
                    startCrop(activity, fileManager.getUri(photo), Uri.fromFile(tempFile));
                    break;
                case TILT_SHIFT:
                    startTouchBlur(activity, photo, tempFile.getPath());
                    break;
                case SQUARE_FIT:
                    startSquareFit(activity, photo, tempFile.getPath());
                    break;
                case ADJUST:
                    startAdjust(activity, photo, tempFile.getPath());
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the current image: it recycles the old bitmap, decodes the new one, and sizes
     * flMain, measuring it first if needed. The GL surface is updated only when it already exists;
     * otherwise the surfaceCreated callback shows the bitmap.
     */
    public void loadImage(String path) {
        this.sourcePath = path;
        if (originalBitmap != null && !originalBitmap.isRecycled())
            originalBitmap.recycle();
        this.originalBitmap = fileManager.decodeBitmap(path, 2000, 2000);
        if (viewSize == null)
            waitForLayout(flMain);
        else
            resizeToFit(flMain);
        // After a 500 ms delay the new bitmap is pushed and the current filter chain is re-applied
        // to it.
        if (surfaceReady) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivMain.setImageBitmap(originalBitmap);
                    applyFilters();
                }
            }, 500);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateHeader(true, R.string.edit);

        // This is reset on every view creation, so loadImage does not push an image into a new
        // surface until its callback has fired.
        this.surfaceReady = false;

        // Restores the selected overlay, since overlayIndex survives view recreation and the new
        // ImageView starts empty.
        this.ivOverlay.setImageResource(this.overlayResIds[this.overlayIndex]);
        this.ivCompare.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pressing shows the unfiltered image without stickers or the overlay, and
                // releasing or a cancelled touch restores them. Returning true is what lets the
                // release event arrive.
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stickerView.setVisibility(View.VISIBLE);
                    ivOverlay.setVisibility(View.VISIBLE);
                    ivCompare.setActivated(false);
                    applyFilters();
                }
                else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    stickerView.setVisibility(View.GONE);
                    ivOverlay.setVisibility(View.GONE);
                    ivCompare.setActivated(true);
                    ivMain.setFilterWithConfig("");
                }
                return true;
            }
        });
        // The callback sets the display mode and bitmap on the new surface. It does not apply
        // filters; the next applyFilters call does that.
        ivMain.setSurfaceCreatedCallback(new ImageGLSurfaceView.OnSurfaceCreatedCallback() {
            @Override
            public void surfaceCreated() {
                surfaceReady = true;
                ivMain.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
                ivMain.setImageBitmap(originalBitmap);
            }
        });

        rvFilters.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter is created only once and reused when the view is recreated. With
        // allowReselect set to false, tapping the current effect again does not repeat the
        // callback.
        if (filterAdapter == null) {
            filterAdapter = new FilterAdapter(getActivity(), progressBar, FilterList.effects, new ResultCallback() {
                @Override
                public void onResult(Object result) {
                    FilterItem item = (FilterItem) result;
                    // A locked effect for a user without the purchase opens the upgrade dialog
                    // instead. After that dialog returns, the list is refreshed so it can show the
                    // new purchase state.
                    if (item.locked && !purchaseChecker.isPurchased(getActivity())) {
                        uiHelper.showUpgradeDialog(getActivity(), new StringCallback() {
                            @Override
                            public void onStringResult(String extra) {
                            }

                            @Override
                            public void onResult(Object upgrade) {
                                filterAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                    else {
                        // The chosen effect replaces the config in the single filters[0] slot, and
                        // the slot is then reset. The seek bar range, the rendered chain and the
                        // seek bar visibility are refreshed in that order.
                        currentFilter.setConfig(item.getConfig());
                        currentFilter.name = item.name;
                        currentFilter.reset();
                        bindSeekBarValues();
                        applyFilters();
                        updateToolVisibility(true);
                    }
                }
            });
            filterAdapter.allowReselect = false;
        }
        rvFilters.setAdapter(this.filterAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(rvFilters, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        OverScrollDecoratorHelper.setUpOverScroll(bottomTools);
        OverScrollDecoratorHelper.setUpOverScroll(vpSticker);

        this.sbValue.setOnSeekBarChangeListener(this.seekBarListener);
        this.sbValue.setThumbColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));

        // Loading happens last, after the views are bound and the surface callback is set.
        loadImage(this.sourcePath);
    }
}
