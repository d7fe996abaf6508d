/*
 * Connects the layout to PhotoMagezinePagerFrag: the constructor looks up each required view by
 * id, casts it and stores it in the fragment's fields. It also sends taps on the back and done
 * buttons to the fragment's onClick. unbind reverses all of this. The constructor must run after
 * the layout is inflated, because every lookup fails on a missing id.
 */
package com.Syrator.PhotoArtStudio.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Syrator.PhotoArtStudio.R;

public class PhotoMagezinePagerFrag_ViewBinding implements Unbinder {
    private PhotoMagezinePagerFrag target;

    /**
     * The button views are kept here so unbind can detach their listeners after the fragment's
     * fields are cleared.
     */
    private View fabBackView;
    private View fabDoneView;

    public PhotoMagezinePagerFrag_ViewBinding(final PhotoMagezinePagerFrag target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted name only labels that error.
        target.vpFrames = Utils.findRequiredViewAsType(source, R.id.vpFrames, "field 'vpFrames'", ViewPager.class);
        target.tlFramesCat = Utils.findRequiredViewAsType(source, R.id.tlFramesCat, "field 'tlFramesCat'", TabLayout.class);
        view = Utils.findRequiredView(source, R.id.fabBack, "field 'fabBack' and method 'onClick'");
        target.fabBack = Utils.castView(view, R.id.fabBack, "field 'fabBack'", ImageView.class);
        fabBackView = view;
        // Debouncing listeners drop a second tap that arrives close after the first, so a double
        // tap fires onClick once.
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
        PhotoMagezinePagerFrag target = this.target;
        // A second unbind finds target already null and returns, so clearing runs at most once.
        if (target == null)
            return;
        this.target = null;

        target.vpFrames = null;
        target.tlFramesCat = null;
        target.fabBack = null;
        target.fabDone = null;
        target.tvTitle = null;

        // Listeners are removed because each one holds the fragment, and leaving them set would
        // keep the fragment reachable from the views.
        fabBackView.setOnClickListener(null);
        fabBackView = null;
        fabDoneView.setOnClickListener(null);
        fabDoneView = null;
    }
}
