/*
 * Wires a FramesListFromServerAdapter.ViewHolder to its row. frame is found, cast to FrameLayout
 * and given a debounced click listener that calls the holder's onClick. The image, progress bar,
 * server marker and lock views are looked up by id. unbind clears all five fields and the
 * listener.
 */
package com.Syrator.PhotoArtStudio.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Syrator.PhotoArtStudio.R;

public class FramesListFromServerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FramesListFromServerAdapter.ViewHolder target;

  private View view;

  public FramesListFromServerAdapter$ViewHolder_ViewBinding(
      final FramesListFromServerAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.frame, "field 'frame' and method 'onClick'");
    target.frame = Utils.castView(view, R.id.frame, "field 'frame'", FrameLayout.class);
    // Only the clickable frame is kept, because unbind must remove its listener. The other views
    // need nothing beyond having their fields nulled.
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view_image_select, "field 'imageView'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.viewServer = Utils.findRequiredView(source, R.id.viewServer, "field 'viewServer'");
    target.lock = Utils.findRequiredViewAsType(source, R.id.lock, "field 'lock'", ImageView.class);
  }

  @Override
  public void unbind() {
    FramesListFromServerAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frame = null;
    target.imageView = null;
    target.progressBar = null;
    target.viewServer = null;
    target.lock = null;

    view.setOnClickListener(null);
    view = null;
  }
}
