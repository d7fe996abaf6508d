/*
 * Extends the superclass binding. The super call binds CameraPhotoGridFrag's views first. This
 * class then stores ivGoToMain on the fragment and attaches debounced listeners to four buttons,
 * all calling MainFrag.onClick. That method tells the buttons apart by id, and this class keeps
 * each button so its listener can be reached later.
 */
package com.Syrator.PhotoArtStudio.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Syrator.PhotoArtStudio.R;

public class MainFrag_ViewBinding extends CameraPhotoGridFrag_ViewBinding {
  private MainFrag target;

  private View ivGoToMainView;

  private View ivGoToShareView;

  private View ivBackView;

  private View ivSaveView;

  public MainFrag_ViewBinding(final MainFrag target, View source) {
    super(target, source);

    // Kept as MainFrag, since the superclass holds its own reference typed to CameraPhotoGridFrag.
    this.target = target;

    View view;
    // ivGoToMain is both stored on the fragment and given a listener. The other three buttons only
    // get listeners.
    view = Utils.findRequiredView(source, R.id.ivGoToMain, "field 'ivGoToMain' and method 'onClick'");
    target.ivGoToMain = view;
    ivGoToMainView = view;
    // Debounced, so repeated quick taps dispatch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivGoToShare, "method 'onClick'");
    ivGoToShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSave, "method 'onClick'");
    ivSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

}
