/*
 * Binds CameraBaseCollageFragment's two frame containers by id, failing at once if either is
 * missing or not a FrameLayout. unbind clears both fields and throws if called twice.
 */
package com.Syrator.PhotoArtStudio.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Syrator.PhotoArtStudio.R;

public class CameraBaseCollageFragment_ViewBinding implements Unbinder {
  private CameraBaseCollageFragment target;

  public CameraBaseCollageFragment_ViewBinding(CameraBaseCollageFragment target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    // The layout id is frame, while the field is named frameLayoutCollage.
    target.frameLayoutCollage = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frameLayoutCollage'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CameraBaseCollageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind hit the check above.
    this.target = null;

    target.frameLayout = null;
    target.frameLayoutCollage = null;
  }
}
