/*
 * Connects BorderFrag's annotated fields to the views in its inflated layout and routes taps on
 * the back and done buttons to its onClick. Each lookup is required, so a missing id or a view of
 * the wrong type fails in the constructor. unbind clears the fields and detaches the two click
 * listeners. It may run only once.
 */
package com.Syrator.PhotoArtStudio.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Syrator.PhotoArtStudio.R;
import com.wang.avi.AVLoadingIndicatorView;

public class BorderFrag_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is what marks the binding as cleared.
   */
  private BorderFrag target;

  /**
   * The button views are kept here because unbind clears the fragment's fields before it removes
   * the listeners.
   */
  private View fabBackView;

  private View fabDoneView;

  public BorderFrag_ViewBinding(final BorderFrag target, View source) {
    this.target = target;

    View view;
    target.flMain = Utils.findRequiredView(source, R.id.flMain, "field 'flMain'");
    target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageView.class);
    target.ivOverlay = Utils.findRequiredViewAsType(source, R.id.ivOverlay, "field 'ivOverlay'", ImageView.class);
    target.bottomToolbar = Utils.findRequiredView(source, R.id.bottomToolbar, "field 'bottomToolbar'");
    target.rvOverlay = Utils.findRequiredViewAsType(source, R.id.rvOverlay, "field 'rvOverlay'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
    target.ivCompare = Utils.findRequiredViewAsType(source, R.id.ivCompare, "field 'ivCompare'", ImageView.class);
    // The description string names both the field and the method so that a missing view can be
    // traced to either binding.
    view = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClick'");
    target.fabBack = Utils.castView(view, R.id.fabBack, "field 'fabBack'", ImageView.class);
    fabBackView = view;
    // The listener captures the constructor's target parameter, not the field, so only removing it
    // in unbind cuts the link to the fragment. Debouncing stops a burst of rapid taps from
    // reaching onClick more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabDone, "field 'fabDone' and method 'onClick'");
    target.fabDone = Utils.castView(view, R.id.fabDone, "field 'fabDone'", ImageView.class);
    fabDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    BorderFrag target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flMain = null;
    target.ivMain = null;
    target.ivOverlay = null;
    target.bottomToolbar = null;
    target.rvOverlay = null;
    target.progressBar = null;
    target.ivCompare = null;
    target.fabBack = null;
    target.fabDone = null;
    target.tvTitle = null;

    // These are the saved views, not the fragment fields, which are already null at this point.
    fabBackView.setOnClickListener(null);
    fabBackView = null;
    fabDoneView.setOnClickListener(null);
    fabDoneView = null;
  }
}
