/*
 * Binds the base fragment's frame container, progress bar and frame list when the layout has them.
 * All three lookups are optional, so a missing view leaves its field null; unbind nulls them again
 * and throws if called twice.
 */
package com.Syrator.PhotoArtStudio.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Syrator.PhotoArtStudio.R;
import com.wang.avi.AVLoadingIndicatorView;

public class BaseCollageFragment_ViewBinding implements Unbinder {
  private BaseCollageFragment target;

  public BaseCollageFragment_ViewBinding(BaseCollageFragment target, View source) {
    this.target = target;

    // Optional lookups are why BaseCollageFragment checks progressBar and rvFrames for null before
    // using them.
    target.frameLayout = Utils.findOptionalViewAsType(source, R.id.frame, "field 'frameLayout'", FrameLayout.class);
    target.progressBar = Utils.findOptionalViewAsType(source, R.id.progressBar, "field 'progressBar'", AVLoadingIndicatorView.class);
    target.rvFrames = Utils.findOptionalViewAsType(source, R.id.rvFrames, "field 'rvFrames'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseCollageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.progressBar = null;
    target.rvFrames = null;
  }
}
