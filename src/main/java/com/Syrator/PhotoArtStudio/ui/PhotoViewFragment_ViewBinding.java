/*
 * Connects the photo viewer's layout to PhotoViewFragment: the constructor looks up the pager,
 * both toolbars and the counter text by id and stores them in the fragment's fields. It also sends
 * taps on back, share, delete and edit to the fragment's single onClick, which switches on the
 * view id. unbind clears the fields and detaches every listener, and only the first unbind call
 * does this work.
 */
package com.Syrator.PhotoArtStudio.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.Syrator.PhotoArtStudio.R;

public class PhotoViewFragment_ViewBinding implements Unbinder {
    private PhotoViewFragment target;

    /**
     * The four buttons have no fields in the fragment; they are kept here only so unbind can
     * remove their listeners.
     */
    private View btnBackView;
    private View btnShareView;
    private View btnDeleteView;
    private View btnEditView;

    public PhotoViewFragment_ViewBinding(final PhotoViewFragment target, View source) {
        this.target = target;

        View view;
        target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
        // Both toolbars are bound as plain Views, because the fragment only reads their height and
        // translation.
        target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbarBottom = Utils.findRequiredView(source, R.id.toolbarBottom, "field 'toolbarBottom'");
        target.txtPhotoPos = Utils.findRequiredViewAsType(source, R.id.txtPhotoPos, "field 'txtPhotoPos'", TextView.class);
        // A missing button id throws here; the quoted text names the method that needs the view.
        view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
        btnBackView = view;
        // Each listener passes the tapped view, so the fragment tells the buttons apart by its id.
        // Debouncing drops a quick second tap, so a delete dialog is not opened twice by one
        // double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnShare, "method 'onClick'");
        btnShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnDelete, "method 'onClick'");
        btnDeleteView = view;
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
    }

    @Override
    public void unbind() {
        PhotoViewFragment target = this.target;
        // Returns at once when already unbound; target is cleared first so a later call takes this
        // path.
        if (target == null)
            return;
        this.target = null;

        target.mPager = null;
        target.toolbar = null;
        target.toolbarBottom = null;
        target.txtPhotoPos = null;

        // Removing listeners stops the views from keeping the fragment reachable after it is gone.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        btnShareView.setOnClickListener(null);
        btnShareView = null;
        btnDeleteView.setOnClickListener(null);
        btnDeleteView = null;
        btnEditView.setOnClickListener(null);
        btnEditView = null;
    }
}
