/*
 * Binds the toolbar and adView fields of SubActivity to their views by id, and throws during
 * construction if either view is missing or has another type. unbind sets both fields to null and
 * throws IllegalStateException if it is called a second time.
 */
package com.Syrator.PhotoArtStudio.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Syrator.PhotoArtStudio.R;
import com.google.android.gms.ads.AdView;

public class SubActivity_ViewBinding implements Unbinder {
    private SubActivity target;

    public SubActivity_ViewBinding(SubActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    }

    public void unbind() {
        SubActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.adView = null;
    }
}
