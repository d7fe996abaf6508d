/*
 * Binds CameraFrag's camera preview, lists, containers and buttons from its layout and sends taps
 * on 14 buttons to the fragment's single onClick. Some buttons are bound only for their click and
 * have no field on the fragment. Every lookup is required, so a missing id or a wrong view type
 * throws in the constructor. unbind clears the fields, then removes each click listener through
 * the views saved here. It may run only once.
 */
package com.Syrator.PhotoArtStudio.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Syrator.PhotoArtStudio.R;
import com.Syrator.PhotoArtStudio.component.FocusView;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.wang.avi.AVLoadingIndicatorView;

import org.wysaid.view.CameraGLSurfaceViewWithTexture;

public class CameraFrag_ViewBinding implements Unbinder {
  private CameraFrag target;

  /**
   * Each click target is saved so unbind can remove its listener, even for views the fragment
   * holds no field for.
   */
  private View ivFilterView;

  private View ivFlashView;

  private View ivTimerView;

  private View ivFramesView;

  private View ivRandomView;

  private View ivGalleryView;

  private View ivTouchCaptureView;

  private View ivBlurView;

  private View ivVignetteView;

  private View ivBackView;

  private View ivSwitchCameraView;

  private View ivBeautyView;

  private View ivCloseFilterView;

  private View ivCloseFramesView;

  /**
   * target is final because each anonymous listener captures it, and those captures outlive the
   * nulling of the field in unbind.
   */
  public CameraFrag_ViewBinding(final CameraFrag target, View source) {
    this.target = target;

    View view;
    target.mCameraView = Utils.findRequiredViewAsType(source, R.id.cameraGLSurfaceView, "field 'mCameraView'", CameraGLSurfaceViewWithTexture.class);
    target.sbValue = Utils.findRequiredViewAsType(source, R.id.sbValue, "field 'sbValue'", SeekBar.class);
    target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rvFilters, "field 'rvFilters'", RecyclerView.class);
    target.rvFrames = Utils.findRequiredViewAsType(source, R.id.rvFrames, "field 'rvFrames'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
    target.ivClickAnimation = Utils.findRequiredViewAsType(source, R.id.ivClickAnimation, "field 'ivClickAnimation'", ImageView.class);
    target.ivCapture = Utils.findRequiredView(source, R.id.ivCapture, "field 'ivCapture'");
    // ivFilter is stored as a plain View with no cast, unlike the other buttons.
    view = Utils.findRequiredView(source, R.id.ivFilter, "field 'ivFilter' and method 'onClick'");
    target.ivFilter = view;
    ivFilterView = view;
    // Debounced so repeated taps in quick succession reach onClick only once. CameraFrag's onClick
    // tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.contFilter = Utils.findRequiredView(source, R.id.contFilter, "field 'contFilter'");
    target.contBeauty = Utils.findRequiredView(source, R.id.contBeauty, "field 'contBeauty'");
    target.contCapture = Utils.findRequiredView(source, R.id.contCapture, "field 'contCapture'");
    target.contFrames = Utils.findRequiredView(source, R.id.contFrames, "field 'contFrames'");
    view = Utils.findRequiredView(source, R.id.ivFlash, "field 'ivFlash' and method 'onClick'");
    target.ivFlash = Utils.castView(view, R.id.ivFlash, "field 'ivFlash'", ImageView.class);
    ivFlashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recordProgress = Utils.findRequiredViewAsType(source, R.id.recordProgress, "field 'recordProgress'", DonutProgress.class);
    target.progressBarForTimer = Utils.findRequiredViewAsType(source, R.id.progressBarForTimer, "field 'progressBarForTimer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivTimer, "field 'ivTimer' and method 'onClick'");
    target.ivTimer = Utils.castView(view, R.id.ivTimer, "field 'ivTimer'", ImageView.class);
    ivTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivFrameNumber = Utils.findRequiredViewAsType(source, R.id.ivFrameNumber, "field 'ivFrameNumber'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivFrames, "field 'ivFrames' and method 'onClick'");
    target.ivFrames = Utils.castView(view, R.id.ivFrames, "field 'ivFrames'", ImageView.class);
    ivFramesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRandom, "field 'ivRandom' and method 'onClick'");
    target.ivRandom = Utils.castView(view, R.id.ivRandom, "field 'ivRandom'", ImageView.class);
    ivRandomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.focusViewFrame = Utils.findRequiredViewAsType(source, R.id.focusViewFrame, "field 'focusViewFrame'", FocusView.class);
    // The ivGallery id binds to the fragment field named gallery.
    view = Utils.findRequiredView(source, R.id.ivGallery, "field 'gallery' and method 'onClick'");
    target.gallery = Utils.castView(view, R.id.ivGallery, "field 'gallery'", ImageView.class);
    ivGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.slideUp = Utils.findRequiredView(source, R.id.slideUp, "field 'slideUp'");
    target.slideDown = Utils.findRequiredView(source, R.id.slideDown, "field 'slideDown'");
    target.rgBeauty = Utils.findRequiredViewAsType(source, R.id.rgBeauty, "field 'rgBeauty'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.ivTouchCapture, "field 'ivTouchCapture' and method 'onClick'");
    target.ivTouchCapture = Utils.castView(view, R.id.ivTouchCapture, "field 'ivTouchCapture'", ImageView.class);
    ivTouchCaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBlur, "field 'ivBlur' and method 'onClick'");
    target.ivBlur = Utils.castView(view, R.id.ivBlur, "field 'ivBlur'", ImageView.class);
    ivBlurView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivVignette, "field 'ivVignette' and method 'onClick'");
    target.ivVignette = Utils.castView(view, R.id.ivVignette, "field 'ivVignette'", ImageView.class);
    ivVignetteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This and the next four buttons have no fragment field and are looked up only to attach the
    // click handler, so their description names only the method.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSwitchCamera, "method 'onClick'");
    ivSwitchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBeauty, "method 'onClick'");
    ivBeautyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCloseFilter, "method 'onClick'");
    ivCloseFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCloseFrames, "method 'onClick'");
    ivCloseFramesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CameraFrag target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields set in the constructor are cleared here. The five click-only buttons have no
    // field to clear.
    target.mCameraView = null;
    target.sbValue = null;
    target.rvFilters = null;
    target.rvFrames = null;
    target.progressBar = null;
    target.ivClickAnimation = null;
    target.ivCapture = null;
    target.ivFilter = null;
    target.contFilter = null;
    target.contBeauty = null;
    target.contCapture = null;
    target.contFrames = null;
    target.ivFlash = null;
    target.recordProgress = null;
    target.progressBarForTimer = null;
    target.ivTimer = null;
    target.ivFrameNumber = null;
    target.ivFrames = null;
    target.ivRandom = null;
    target.focusViewFrame = null;
    target.gallery = null;
    target.slideUp = null;
    target.slideDown = null;
    target.rgBeauty = null;
    target.ivTouchCapture = null;
    target.ivBlur = null;
    target.ivVignette = null;

    // The listeners are removed through the saved views, because the fragment's fields were just
    // set to null and the click-only buttons never had one.
    ivFilterView.setOnClickListener(null);
    ivFilterView = null;
    ivFlashView.setOnClickListener(null);
    ivFlashView = null;
    ivTimerView.setOnClickListener(null);
    ivTimerView = null;
    ivFramesView.setOnClickListener(null);
    ivFramesView = null;
    ivRandomView.setOnClickListener(null);
    ivRandomView = null;
    ivGalleryView.setOnClickListener(null);
    ivGalleryView = null;
    ivTouchCaptureView.setOnClickListener(null);
    ivTouchCaptureView = null;
    ivBlurView.setOnClickListener(null);
    ivBlurView = null;
    ivVignetteView.setOnClickListener(null);
    ivVignetteView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSwitchCameraView.setOnClickListener(null);
    ivSwitchCameraView = null;
    ivBeautyView.setOnClickListener(null);
    ivBeautyView = null;
    ivCloseFilterView.setOnClickListener(null);
    ivCloseFilterView = null;
    ivCloseFramesView.setOnClickListener(null);
    ivCloseFramesView = null;
  }
}
