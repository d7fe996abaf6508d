/*
 * Sets CameraPhotoGridFrag's bottomLayout after the base binding; findRequiredView fails when the
 * id is absent from the layout.
 */
package com.Syrator.PhotoArtStudio.ui;

import android.view.View;

import butterknife.internal.Utils;

import com.Syrator.PhotoArtStudio.R;

public class CameraPhotoGridFrag_ViewBinding extends CameraBaseCollageFragment_ViewBinding {
  private CameraPhotoGridFrag target;

  public CameraPhotoGridFrag_ViewBinding(CameraPhotoGridFrag target, View source) {
    super(target, source);

    this.target = target;

    target.bottomLayout = Utils.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
  }
}
