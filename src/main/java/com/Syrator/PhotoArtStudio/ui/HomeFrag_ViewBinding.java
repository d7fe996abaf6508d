/*
 * Binds HomeFrag's scroll view and gives the six home buttons click listeners that all call
 * HomeFrag.onClick, which tells them apart by id. The buttons themselves are not stored on the
 * fragment. This class keeps them only so unbind() can detach their listeners and null its
 * references.
 */
package com.Syrator.PhotoArtStudio.ui;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Syrator.PhotoArtStudio.R;

public class HomeFrag_ViewBinding implements Unbinder {
  private HomeFrag target;

  /**
   * This and the five fields below exist only so unbind() can reach each button's listener.
   */
  private View btnCameraView;

  private View btnGridView;

  private View btnEditView;

  private View btnLibView;

  private View btnMyWorkView;

  private View btnPrivacyView;

  public HomeFrag_ViewBinding(final HomeFrag target, View source) {
    this.target = target;

    View view;
    // The required lookup throws if the layout lacks this id or it is not a ScrollView.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // The description string only feeds the exception message when the view is missing. Here the
    // view is needed for its click method, not as a field.
    view = Utils.findRequiredView(source, R.id.btnCamera, "method 'onClick'");
    btnCameraView = view;
    // Debounced, so a burst of taps is dispatched to onClick as one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnGrid, "method 'onClick'");
    btnGridView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnEdit, "method 'onClick'");
    btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLib, "method 'onClick'");
    btnLibView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMyWork, "method 'onClick'");
    btnMyWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPrivacy, "method 'onClick'");
    btnPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFrag target = this.target;
    // Clearing target before the work makes a repeated unbind() throw instead of failing on null
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;

    // Detaching each listener stops the buttons from holding the fragment through the anonymous
    // classes.
    btnCameraView.setOnClickListener(null);
    btnCameraView = null;
    btnGridView.setOnClickListener(null);
    btnGridView = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    btnLibView.setOnClickListener(null);
    btnLibView = null;
    btnMyWorkView.setOnClickListener(null);
    btnMyWorkView = null;
    btnPrivacyView.setOnClickListener(null);
    btnPrivacyView = null;
  }

}
