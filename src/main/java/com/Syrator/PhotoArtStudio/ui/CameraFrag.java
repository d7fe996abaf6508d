/*
 * Runs the camera screen: a live GL preview whose filter string is built from the beauty level,
 * the blur and vignette settings and the selected filter, plus panels for filters, frame layouts
 * and beauty levels. Shots are saved to temporary files and collected in capturedPaths until their
 * count reaches currentLayout.spacing, then the paths and layout id go to MainActivity's editor.
 * Taps, swipes, a press-and-release gesture and an optional countdown timer all funnel into
 * startCapture, which calls takePhoto directly or through countDownTimer. isCapturing, progressBar
 * visibility and activePanel are shared state that gate which input is acted on. onCreate sets the
 * defaults, and onViewCreated wires the adapters and listeners.
 */
package com.Syrator.PhotoArtStudio.ui;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Syrator.PhotoArtStudio.R;
import com.Syrator.PhotoArtStudio.adapter.CameraLayoutDefAdapter;
import com.Syrator.PhotoArtStudio.adapter.FilterAdapter;
import com.Syrator.PhotoArtStudio.component.FocusView;
import com.Syrator.PhotoArtStudio.component.SwipeTouchListener;
import com.Syrator.PhotoArtStudio.filter.FilterItem;
import com.Syrator.PhotoArtStudio.filter.FilterList;
import com.Syrator.PhotoArtStudio.helpers.AnimationHelper;
import com.Syrator.PhotoArtStudio.helpers.DeviceUtils;
import com.Syrator.PhotoArtStudio.helpers.FileManager;
import com.Syrator.PhotoArtStudio.helpers.PreferenceStore;
import com.Syrator.PhotoArtStudio.helpers.ResultCallback;
import com.Syrator.PhotoArtStudio.shapes.PhotoTemplate;
import com.Syrator.PhotoArtStudio.shapes.BorderOverlays;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;

import org.wysaid.camera.CameraInstance;
import org.wysaid.view.CameraGLSurfaceView;
import org.wysaid.view.CameraGLSurfaceViewWithTexture;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class CameraFrag extends Fragment {
    public static final String TAG = "CameraFrag";

    @BindView(R.id.focusViewFrame) FocusView focusViewFrame;
    @BindView(R.id.cameraGLSurfaceView) CameraGLSurfaceViewWithTexture mCameraView;

    @BindView(R.id.ivCapture) View ivCapture;
    @BindView(R.id.ivFilter) View ivFilter;
    @BindView(R.id.ivGallery) ImageView gallery;

    @BindView(R.id.rvFilters) RecyclerView rvFilters;
    @BindView(R.id.rvFrames) RecyclerView rvFrames;

    @BindView(R.id.ivTimer) ImageView ivTimer;
    @BindView(R.id.ivTouchCapture) ImageView ivTouchCapture;
    @BindView(R.id.ivFlash) ImageView ivFlash;
    @BindView(R.id.ivBlur) ImageView ivBlur;
    @BindView(R.id.ivVignette) ImageView ivVignette;

    @BindView(R.id.sbValue) SeekBar sbValue;
    @BindView(R.id.contCapture) View contCapture;
    @BindView(R.id.contFilter) View contFilter;
    @BindView(R.id.contFrames) View contFrames;

    @BindView(R.id.slideUp) View slideUp;
    @BindView(R.id.slideDown) View slideDown;
    @BindView(R.id.ivFrameNumber) ImageView ivFrameNumber;
    @BindView(R.id.ivFrames) ImageView ivFrames;
    @BindView(R.id.ivRandom) ImageView ivRandom;

    //Beauty
    @BindView(R.id.contBeauty) View contBeauty;
    @BindView(R.id.rgBeauty) RadioGroup rgBeauty;

    /**
     * Templates from BorderOverlays.layouts. The first one is the default, and the frames adapter
     * callback replaces the choice.
     */
    private ArrayList<PhotoTemplate> layoutList;
    /**
     * Its layers are indexed by the number of shots taken so far, and its spacing is the shot
     * count after which the editor opens.
     */
    public PhotoTemplate currentLayout;
    /**
     * Its config is appended after buildFilterConfig(), and its intensity follows the seek bar.
     */
    private FilterItem currentFilter;

    /**
     * One of contFilter, contFrames or contBeauty, or null when no panel is open. ivRandom is
     * shown only while this is null.
     */
    private View activePanel;
    private Handler longPressHandler;
    // Timer duration in milliseconds, 0 when no timer is set
    private int timerMode;
    /**
     * True from ACTION_DOWN until longPressRunnable runs; the capture button's ACTION_UP captures
     * only while it is still true.
     */
    private boolean isShortPress;
    /**
     * While true, onClick, the capture touch listener and single-tap capture ignore input.
     */
    private boolean isCapturing;
    private FileManager imageProcessor;
    private final int accentColor = R.color.colorAccent;
    private final int themeColor = R.color.cameraThemeColor;

    private FilterItem[] filters;
    private AnimationHelper viewAnimator;
    @BindView(R.id.progressBar) AVLoadingIndicatorView progressBar;
    @BindView(R.id.ivClickAnimation) ImageView ivClickAnimation;

    @BindView(R.id.recordProgress) DonutProgress recordProgress;
    @BindView(R.id.progressBarForTimer) TextView progressBarForTimer;

    /**
     * Built only in the ivTimer click case, which is also the only place timerMode changes, so
     * whenever timerMode is nonzero this timer exists.
     */
    private CountDownTimer countDownTimer;
    private ArrayList<String> capturedPaths;
    private PreferenceStore settings;
    private FilterAdapter filterAdapter;
    /**
     * Created lazily by getBackgroundHandler and its looper is quit in onDestroy.
     */
    private Handler backgroundHandler;
    private CameraLayoutDefAdapter layoutAdapter;

    public CameraFrag() {
    }

    /**
     * Recycles the bitmap in the animation's end callback, so anything else using the same bitmap
     * must finish before the slide-out animation completes.
     */
    private void showCaptureAnimation(final Bitmap bitmap) {
        ivClickAnimation.setImageBitmap(bitmap);
        viewAnimator.playSlideOutRight(ivClickAnimation, new ResultCallback() {
            @Override
            public void onResult(Object object) {
                ivClickAnimation.setImageBitmap(null);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        });
    }

    /**
     * Toggles panels: passing the panel that is already open closes it, and passing another panel
     * swaps them. For example, tapping ivFilter twice shows contFilter, then slides it out and
     * leaves activePanel null. With hide true, every panel and both slide views are animated away
     * first.
     */
    private void setActivePanel(View newActivePanel, boolean hide) {

        if (hide) {
            viewAnimator.playSlideUp(slideUp, null);
            viewAnimator.playSlideDown(slideDown, null);
            viewAnimator.playSlideOutDown(contFilter, null);
            viewAnimator.playSlideOutDown(contFrames, null);
            viewAnimator.playSlideOutDown(contBeauty, null);
        }

        if (activePanel != null && activePanel == newActivePanel) {
            viewAnimator.playSlideOutDown(activePanel, null);
            activePanel = null;
        } else {
            if (activePanel != null) {
                viewAnimator.playSlideOutDown(activePanel, null);
            }
            if (newActivePanel != null) {
                viewAnimator.playBounceInUp(newActivePanel, null);
            }

            activePanel = newActivePanel;
        }

        if (activePanel == null) {
            viewAnimator.playBounceInUp(ivRandom, null);
        } else {
            viewAnimator.playSlideOutDown(ivRandom, null);
        }
    }

    /**
     * The next layer to fill is the one at index capturedPaths.size(). For a three-layer layout
     * with one shot taken, both the focus frame and the number icon come from layers[1]. Once all
     * layers are filled, the focus frame is left as it is and the icon resource becomes 0.
     */
    private void updateFrameIndicator() {
        if (capturedPaths.size() < currentLayout.layers.size()) {
            focusViewFrame.setFrame(currentLayout.layers.get(capturedPaths.size()));
        }
        ivFrameNumber.setVisibility(View.VISIBLE);
        ivFrameNumber.setImageResource(currentLayout.layers.size() > capturedPaths.size() ? currentLayout.layers.get(capturedPaths.size()).numberIcon : 0);
    }

    /**
     * Maps the three timer durations to icons. Any nonzero duration is tinted with the accent
     * colour.
     */
    private void updateTimerIcon() {
        if (timerMode == 0) {
            ivTimer.clearColorFilter();
            ivTimer.setImageResource(R.mipmap.timer_none);
        } else if (timerMode == 1001) {
            ivTimer.setColorFilter(ContextCompat.getColor(getActivity(), accentColor));
            ivTimer.setImageResource(R.mipmap.timer_1);
        } else if (timerMode == 3001) {
            ivTimer.setColorFilter(ContextCompat.getColor(getActivity(), accentColor));
            ivTimer.setImageResource(R.mipmap.timer_3);
        }
    }

    /**
     * The preview gets the same concatenated config that takePhoto passes when capturing, so the
     * saved picture matches what is shown.
     */
    private void applyFilter() {
        mCameraView.setFilterWithConfig(buildFilterConfig() + currentFilter.getConfig());
    }

    private void switchCamera() {
        mCameraView.switchCamera();
        updateFlashVisibility();
    }

    /**
     * The flash button is shown only for the back camera, so it has to be refreshed after every
     * camera switch.
     */
    private void updateFlashVisibility() {
        ivFlash.setVisibility(mCameraView.isCameraBackForward() ? View.VISIBLE : View.GONE);
    }

    private void updateIntensityVisibility() {
        // A filter with an empty config has no intensity to adjust, so the slider is hidden but
        // keeps its space.
        sbValue.setVisibility(currentFilter.getConfig().equals("") ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Kept between taps: the index of the next flash mode to try.
     */
    int flashIndex = 0;
    String[] flashModes = new String[]{
            Camera.Parameters.FLASH_MODE_AUTO,
            Camera.Parameters.FLASH_MODE_ON,
            Camera.Parameters.FLASH_MODE_TORCH,
            Camera.Parameters.FLASH_MODE_OFF,
            Camera.Parameters.FLASH_MODE_RED_EYE
    };

    /**
     * triesLeft limits the recursion. onClick passes flashModes.length, so at most every mode is
     * tried once per tap. Nothing happens while the front camera is active.
     */
    private void cycleFlashMode(int triesLeft) {
        if (mCameraView.isCameraBackForward()) {
            // The index moves on before the support check, so an unsupported mode is skipped by
            // the recursive call and never retried on the same tap. It wraps modulo the five
            // modes, and one round of unsupported modes (a camera without flash) ends the tap.
            final String mode = flashModes[flashIndex];
            boolean flashModeSupported = mCameraView.setFlashLightMode(mode);
            flashIndex += 1;
            flashIndex = flashIndex % flashModes.length;

            if (!flashModeSupported) {
                if (triesLeft > 1) cycleFlashMode(triesLeft - 1);
            } else {
                switch (mode) {
                    case Camera.Parameters.FLASH_MODE_AUTO:
                        ivFlash.setImageResource(R.mipmap.camera_flash_auto);
                        break;
                    case Camera.Parameters.FLASH_MODE_TORCH:
                        ivFlash.setImageResource(R.mipmap.camera_flash_torch);
                        break;
                    case Camera.Parameters.FLASH_MODE_OFF:
                        ivFlash.setImageResource(R.mipmap.camera_flash_off);
                        break;
                    case Camera.Parameters.FLASH_MODE_RED_EYE:
                        ivFlash.setImageResource(R.mipmap.camera_flash_red_eye);
                        break;
                    case Camera.Parameters.FLASH_MODE_ON:
                        ivFlash.setImageResource(R.mipmap.camera_flash_on);
                        break;
                }
                // The toast shows the raw Camera.Parameters mode string.
                Toast.makeText(getActivity(), mode, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A visible progressBar means a picture or the gallery thumbnail is still being handled, so
     * the request is dropped. Any open panel is closed before shooting.
     */
    private void startCapture() {
        if (progressBar.isShown()) {
            return;
        }
        setActivePanel(null, false);


        if (timerMode == 0) {
            takePhoto();
        } else {
            // This blocks onClick, the capture touch listener and tap capture for the whole timed
            // sequence. It is cleared when the last shot of the layout is saved, or when a shot is
            // followed by no countdown.
            isCapturing = true;
            progressBarForTimer.setText("0");
            // The countdown starts only while the layout still needs shots; takePhoto runs from
            // the timer's onFinish.
            if (capturedPaths.size() < currentLayout.spacing) {
                progressBarForTimer.setVisibility(View.VISIBLE);
                countDownTimer.start();
            }
        }
    }

    /**
     * Shows the progress bar until the picture callback arrives; startCapture refuses new captures
     * during that time.
     */
    private void takePhoto() {
        viewAnimator.playPulse(ivCapture, null);
        progressBar.setVisibility(View.VISIBLE);

        // Passes the same filter config and current intensity as the preview uses, so the captured
        // image has the live effect applied.
        mCameraView.takePicture(new CameraGLSurfaceView.TakePictureCallback() {
            @Override
            public void takePictureOK(Bitmap bmp) {
                progressBar.setVisibility(View.GONE);
                if (bmp != null) {
                    // These devices deliver the picture upside down
                    if ((mCameraView.isCameraBackForward() && Build.MODEL.toLowerCase().contains("nexus 5x")) || (!mCameraView.isCameraBackForward() && Build.MODEL.toLowerCase().contains("nexus 6"))) {
                        bmp = imageProcessor.rotateBitmap(bmp, 180);
                    }

                    showCaptureAnimation(bmp);
                    // Each shot goes to a new .jpg created by imageProcessor under ".Temp", and
                    // its path is kept in capture order.
                    String savedPath = imageProcessor.saveBitmap(bmp, imageProcessor.createFile(null, ".Temp", ".jpg").getPath());
                    capturedPaths.add(savedPath);
                    // When the count reaches spacing, the gate is lifted and the editor gets every
                    // path together with the layout id.
                    if (capturedPaths.size() == currentLayout.spacing) {
                        isCapturing = false;
                        ((MainActivity) getActivity()).openEditorWithImages(capturedPaths, currentLayout.id);
                    }
                }
                // With a timer set and a layout id above 2, the next countdown is chained
                // automatically until spacing shots exist.
                if (timerMode != 0 && currentLayout != null && currentLayout.id > 2) {
                    progressBarForTimer.setText("0");
                    if (capturedPaths.size() < currentLayout.spacing) {
                        progressBarForTimer.setVisibility(View.VISIBLE);
                        countDownTimer.start();
                    }
                } else {
                    // No countdown follows, so the controls are given back.
                    isCapturing = false;
                }
                // Runs after every callback, so the frame and number icon move to the next layer.
                updateFrameIndicator();
            }
        }, shutterCallback, buildFilterConfig() + currentFilter.getConfig(), currentFilter.intensity, true);

    }

    /**
     * Plays the click sound effect when the camera fires the shutter.
     */
    private final Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
            AudioManager mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            mgr.playSoundEffect(AudioManager.FX_KEY_CLICK);
        }
    };

    /**
     * Lazily starts one HandlerThread and reuses its looper for later posts until onDestroy quits
     * it.
     */
    private Handler getBackgroundHandler() {
        if (backgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
        }
        return backgroundHandler;
    }

    /**
     * Finds the newest image in MediaStore by sorting on DATE_TAKEN descending. Column 1 of the
     * projection is DATA, the file path. The progress bar stays visible until the UI-thread step,
     * which also blocks startCapture meanwhile.
     */
    private void loadGalleryThumbnail() {
        progressBar.setVisibility(View.VISIBLE);

        getBackgroundHandler().post(new Runnable() {
            @Override
            public void run() {
                final String[] projection = new String[]{
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.Media.DATE_TAKEN,
                        MediaStore.Images.Media.MIME_TYPE};
                // The fragment may have been detached before this runs on the background thread.
                final Activity activity = getActivity();
                if (activity == null) return;
                final Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

                String path = null;
                if (cursor.moveToFirst()) {
                    path = cursor.getString(1);
                }
                cursor.close();

                final String latestPath = path;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment can detach between the query and this UI-thread step, so
                        // this is checked again.
                        if (getActivity() == null) return;

                        // Loads only when the path still exists on disk, with Glide's disk cache
                        // turned off.
                        if (latestPath != null && new File(latestPath).exists()) {
                            Glide.with(getActivity()).load(latestPath)
                                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                                    .into(gallery);
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * currentLayout.url holds a drawable resource id as decimal text; Integer.parseInt throws
     * NumberFormatException for anything else.
     */
    public void updateFramePreview() {
        if (ivFrames != null) {
            ivFrames.setImageResource(Integer.parseInt(currentLayout.url));
        }
    }

    /**
     * Clears the press flag once the hold passes the delay.
     */
    Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            isShortPress = false;
        }
    };

    /**
     * Every button of the screen is routed here and ignored while isCapturing is set.
     */
    @OnClick({R.id.ivFrames, R.id.ivBlur, R.id.ivVignette, R.id.ivBeauty, R.id.ivTouchCapture, R.id.ivCapture, R.id.ivFilter, R.id.ivGallery, R.id.ivCloseFrames, R.id.ivCloseFilter, R.id.ivFlash, R.id.ivSwitchCamera, R.id.ivTimer, R.id.ivBack, R.id.ivRandom})
    void onClick(View view) {
        if (isCapturing) {
            return;
        }
        switch (view.getId()) {
            case R.id.ivFrames:
                setActivePanel(contFrames, false);
                break;
            case R.id.ivBlur:
                // The blur flag is saved in PreferenceStore, and the preview config is rebuilt
                // before the icon is retinted.
                settings.setBlur(getActivity(), !settings.isBlur(getActivity()));
                applyFilter();
                updateBlurIcon();
                break;

            case R.id.ivVignette:
                settings.setVignette(getActivity(), !settings.isVignette(getActivity()));
                applyFilter();
                updateVignetteIcon();
                break;
            // Only flips the stored setting that onSingleTap reads on each tap.
            case R.id.ivTouchCapture:
                final boolean isTouchClickEnabled = settings.isTouchClick(getActivity());
                settings.setTouchClick(getActivity(), !isTouchClickEnabled);
                updateTouchCaptureIcon();
                break;
            case R.id.ivCapture:
                startCapture();
                break;
            case R.id.ivFilter:
                setActivePanel(contFilter, false);
                break;
            case R.id.ivBeauty:
                setActivePanel(contBeauty, false);
                break;
            case R.id.ivGallery:
                ((MainActivity) getActivity()).handleAction("EDIT");
                break;
            case R.id.ivCloseFrames:
            case R.id.ivCloseFilter:
            case R.id.ivBack:
                goBack();
                break;
            case R.id.ivFlash:
                cycleFlashMode(flashModes.length);
                break;
            case R.id.ivSwitchCamera:
                switchCamera();
                break;
            case R.id.ivRandom: {
                // The filter is chosen through the adapter, and the list scrolls so the choice is
                // visible.
                int randomPosition = DeviceUtils.getInstance().randomInt(0, filters.length - 1);
                filterAdapter.selectFilter(randomPosition);
                rvFilters.scrollToPosition(randomPosition);
            }
            break;
            case R.id.ivTimer:
                // Cycles no timer, 1001 ms and 3001 ms, then back to no timer.
                if (timerMode == 0) {
                    timerMode = 1001;
                } else if (timerMode == 1001) {
                    timerMode = 3001;
                } else if (timerMode == 3001) {
                    timerMode = 0;
                }
                updateTimerIcon();

                // A new timer is built on every tap, lasting timerMode ms and ticking every 1 ms.
                // A zero-length one is built for no timer, and startCapture does not start it
                // then.
                countDownTimer = new CountDownTimer(timerMode, 1) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Counts up in whole seconds. For timerMode 3001 with 2500 ms left, (501 /
                        // 1000) + 1 shows 1; with 500 ms left, (2501 / 1000) + 1 shows 3.
                        String text = String.valueOf((timerMode - millisUntilFinished) / 1000 + 1);
                        System.out.println(text);
                        progressBarForTimer.setText(text);
                    }

                    @Override
                    public void onFinish() {
                        // The timer can finish after the fragment detaches, so the shot is skipped
                        // then.
                        if (getActivity() != null) {
                            takePhoto();
                            progressBarForTimer.setVisibility(View.INVISIBLE);
                        }
                    }
                };
                break;
        }
    }

    /**
     * The back action closes an open panel first; only with no panel open does it pop the fragment
     * back stack.
     */
    public void goBack() {
        if (activePanel != null) {
            setActivePanel(null, false);
        } else {
            getFragmentManager().popBackStack();
        }
    }

    private void updateTouchCaptureIcon() {
        if (settings.isTouchClick(getActivity())) {
            ivTouchCapture.setColorFilter(ContextCompat.getColor(getActivity(), accentColor));
        } else {
            ivTouchCapture.clearColorFilter();
        }
    }

    private void updateBlurIcon() {
        if (settings.isBlur(getActivity())) {
            ivBlur.setColorFilter(ContextCompat.getColor(getActivity(), accentColor));
        } else {
            ivBlur.clearColorFilter();
        }
    }

    private void updateVignetteIcon() {
        if (settings.isVignette(getActivity())) {
            ivVignette.setColorFilter(ContextCompat.getColor(getActivity(), accentColor));
        } else {
            ivVignette.clearColorFilter();
        }
    }

    private String buildFilterConfig() {
        String config = String.format("@beautify face %s 480 640 ", beautyLevel);

        if (settings.isBlur(getActivity())) {
            config += "#unpack @blur lerp 0.12 ";
        }

        if (settings.isVignette(getActivity())) {
            config += "@vignette 0.4 1 ";
        }

        return config;
    }

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            if (seekBar == sbValue) {
                // The progress is read as a percentage, so 75 becomes 0.75. The view is updated
                // only when the value actually changed.
                final float intensity = seekBar.getProgress() / 100.0f;
                if (currentFilter.intensity != intensity) {
                    currentFilter.intensity = intensity;
                    mCameraView.setFilterIntensity(currentFilter.intensity);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * Takes the shared singletons and defaults. filters[0] is an item of the static
     * FilterList.effects array, so setting its intensity changes that shared object.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageProcessor = FileManager.getInstance();
        viewAnimator = AnimationHelper.getInstance();
        settings = PreferenceStore.getInstance();
        filters = FilterList.effects;
        currentFilter = filters[0];
        currentFilter.intensity = 1.0f;
        longPressHandler = new Handler();
        layoutList = BorderOverlays.layouts;
        currentLayout = layoutList.get(0);
        capturedPaths = new ArrayList<>();
    }

    /**
     * Hides the action bar and ads for the camera screen; onDestroyView shows the ads again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((MainActivity) getActivity()).getSupportActionBar().hide();
        ((MainActivity) getActivity()).updateAdVisibility(false);

        final View rootView = inflater.inflate(R.layout.frag_camera, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * On API 18 and later, quitSafely lets messages that are already due finish before the
     * background looper stops.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (backgroundHandler != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                backgroundHandler.getLooper().quitSafely();
            } else {
                backgroundHandler.getLooper().quit();
            }
            backgroundHandler = null;
        }
    }

    @Override
    public void onDestroyView() {
        ((MainActivity) getActivity()).updateAdVisibility(true);
        super.onDestroyView();
    }

    /**
     * Stops the shared CameraInstance and releases the view; onResume hands the view back to the
     * GL surface.
     */
    @Override
    public void onPause() {
        if (mCameraView != null)
        {
            CameraInstance.getInstance().stopCamera();
            Log.i(TAG, "activity onPause...");
            mCameraView.release(null);
            mCameraView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mCameraView.onResume();
    }

    /**
     * Fields survive a view being recreated, so old shots and the panel reference are reset here,
     * and existing adapters are reused.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        capturedPaths.clear();
        activePanel = null;

        ivFrames.setColorFilter(ContextCompat.getColor(getActivity(), themeColor));

        mCameraView.presetCameraForward(false);
        updateIntensityVisibility();
        rvFilters.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        if (filterAdapter == null) {
            // The old filter is reset before the switch. currentFilter is reassigned before
            // setProgress(100), so any seek callback this causes updates the new filter, and the
            // explicit 1f covers the case where the slider was already at 100.
            filterAdapter = new FilterAdapter(getActivity(), progressBar, filters, new ResultCallback() {
                @Override
                public void onResult(Object object) {
                    FilterItem filterItem = (FilterItem) object;
                    currentFilter.reset();
                    currentFilter = filterItem;
                    applyFilter();
                    sbValue.setProgress(100);
                    currentFilter.intensity = 1f;
                    updateIntensityVisibility();
                }
            });
        }
        rvFilters.setAdapter(filterAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(rvFilters, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);

        rvFrames.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        if (layoutAdapter == null) {
            layoutAdapter = new CameraLayoutDefAdapter(getActivity(), layoutList, new ResultCallback() {
                @Override
                public void onResult(Object object) {
                    // Shots taken for the previous layout are dropped, so the new layout starts at
                    // layer 0.
                    capturedPaths.clear();
                    currentLayout = (PhotoTemplate) object;
                    updateFramePreview();
                    updateFrameIndicator();
                }
            });
        }
        rvFrames.setAdapter(layoutAdapter);
        OverScrollDecoratorHelper.setUpOverScroll(rvFrames, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
        updateTimerIcon();
        updateFramePreview();
        updateFrameIndicator();
        updateTouchCaptureIcon();
        updateBlurIcon();
        updateVignetteIcon();
        sbValue.setOnSeekBarChangeListener(seekListener);
        checkBeautyOption();
        rgBeauty.setOnCheckedChangeListener(beautyListener);
        // Returning true consumes every touch, so ivCapture's entry in onClick never runs and
        // capture from this button happens only here.
        ivCapture.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isCapturing) {
                    return true;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isShortPress = true;
                        // A new Handler on each press; the previous one's pending runnable is not
                        // removed, though it only clears isShortPress.
                        longPressHandler = new Handler();
                        // After 1000 ms the runnable clears isShortPress. Only a release within one
                        // second of the press captures; holding longer cancels the shot.
                        longPressHandler.postDelayed(longPressRunnable, 1000);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (isShortPress) {
                            longPressHandler.removeCallbacks(longPressRunnable);
                            startCapture();
                        }
                        break;
                }
                return true;
            }
        });

        mCameraView.presetRecordingSize(720, 1280);
        mCameraView.setPictureSize(2048, 2048, true);

        mCameraView.setZOrderOnTop(false);
        mCameraView.setZOrderMediaOverlay(true);

        updateFlashVisibility();
        setFitFullView(true);

        // Applies the filter once the GL surface exists, because the config set in onViewCreated
        // has no surface yet.
        mCameraView.setOnCreateCallback(new CameraGLSurfaceView.OnCreateCallback() {
            @Override
            public void createOver() {
                Log.i(TAG, "view create OK");
                applyFilter();
            }
        });


        loadGalleryThumbnail();

        // Posted so it runs after the view is laid out, starting with all panels hidden.
        mCameraView.post(new Runnable() {
            @Override
            public void run() {
                setActivePanel(null, true);
            }
        });

        mCameraView.setOnTouchListener(new SwipeTouchListener(getActivity()) {
            @Override
            public void onSwipeRight() {
                // Moves to the previous filter by identity. From index 0, or when currentFilter is
                // not found in filters, it goes to the last one.
                int position = filters.length - 1;
                int i = 0;
                if (currentFilter == null) {
                    currentFilter = filters[0];
                }
                for (; i < filters.length; i++) {
                    if (currentFilter == filters[i]) {
                        if (i != 0) {
                            position = i - 1;
                        }
                        break;
                    }
                }
                filterAdapter.selectFilter(position);
                rvFilters.scrollToPosition(position);
            }

            @Override
            public void onSwipeLeft() {
                // Moves to the next filter. From the last index, or when currentFilter is not
                // found, it goes to index 0.
                int position = 0;
                int i = 0;
                if (currentFilter == null) {
                    currentFilter = filters[0];
                }
                for (; i < filters.length; i++) {
                    if (currentFilter == filters[i]) {
                        if (i < filters.length - 1) {
                            position = i + 1;
                        }
                        break;
                    }
                }
                filterAdapter.selectFilter(position);
                rvFilters.scrollToPosition(position);
            }

            @Override
            public void onSwipeUp() {
                // Closes any open panel. With none open, the filter panel is opened.
                if (activePanel != null) {
                    setActivePanel(null, false);
                } else if (activePanel == contFilter) {
                    return;
                } else {
                    setActivePanel(contFilter, false);
                }
            }

            @Override
            public void onSwipeDown() {
                switchCamera();
            }

            @Override
            public void onSingleTap() {
                // Tap capture works only when the touch-capture setting is on and no timed
                // sequence is running.
                final boolean isTouchClickEnabled = settings.isTouchClick(getActivity());
                if (!isCapturing && isTouchClickEnabled) {
                    startCapture();
                }
            }
        });


    }

    /**
     * Exact float comparisons match because beautyLevel only ever takes these five literal values.
     * With the default of 1, beauty1 is checked.
     */
    private void checkBeautyOption() {

        if (beautyLevel == 1f) {
            rgBeauty.check(R.id.beauty1);

        } else if (beautyLevel == 1.25f) {
            rgBeauty.check(R.id.beauty2);

        } else if (beautyLevel == 1.5f) {
            rgBeauty.check(R.id.beauty3);

        } else if (beautyLevel == 1.75f) {
            rgBeauty.check(R.id.beauty4);

        } else if (beautyLevel == 2.0f) {
            rgBeauty.check(R.id.beauty5);

        }
    }

    /**
     * Formatted into the beautify step of buildFilterConfig; the radio group sets it to 1 through
     * 2 in steps of 0.25.
     */
    private float beautyLevel = 1;
    private RadioGroup.OnCheckedChangeListener beautyListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.beauty1:
                    beautyLevel = 1f;
                    break;

                case R.id.beauty2:
                    beautyLevel = 1.25f;
                    break;

                case R.id.beauty3:
                    beautyLevel = 1.5f;
                    break;

                case R.id.beauty4:
                    beautyLevel = 1.75f;
                    break;

                case R.id.beauty5:
                    beautyLevel = 2.0f;
                    break;

            }
            // The preview is rebuilt at once, so the new beauty level shows without waiting for
            // another change.
            applyFilter();
        }
    };

    /**
     * Called from onViewCreated with true, after the preview's recording and picture sizes are
     * set.
     */
    public void setFitFullView(boolean isFullView) {
        mCameraView.setFitFullView(isFullView);
    }
}
