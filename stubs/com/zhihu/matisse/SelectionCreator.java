// Stand-in for the Matisse image picker (com.zhihu.matisse), which no registry serves: collects the
// picker settings and starts MatisseActivity.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.Set;

public final class SelectionCreator {
    private final Activity activity;
    private final Set<MimeType> mimeTypes;
    private int themeId;
    private boolean countable;
    private int maxSelectable = 1;
    private int gridExpectedSize;
    private float thumbnailScale = 0.5f;
    private ImageEngine imageEngine;
    // Stored for the caller's chain only; the picker shows images only, never offers the camera
    // and does not lock the screen orientation.
    private boolean showSingleMediaType;
    private boolean capture;
    private int orientation;

    SelectionCreator(Activity activity, Set<MimeType> mimeTypes) {
        this.activity = activity;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator theme(int themeId) {
        this.themeId = themeId;
        return this;
    }

    /**
     * When true, picked images show their number in the selection instead of a check mark.
     */
    public SelectionCreator countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        this.showSingleMediaType = showSingleMediaType;
        return this;
    }

    public SelectionCreator capture(boolean capture) {
        this.capture = capture;
        return this;
    }

    /**
     * The wished width of a grid cell in pixels; the cells are stretched to fill the screen width.
     */
    public SelectionCreator gridExpectedSize(int size) {
        this.gridExpectedSize = size;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    /**
     * Thumbnails are loaded at this fraction of the cell size.
     */
    public SelectionCreator thumbnailScale(float scale) {
        this.thumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    /**
     * Opens the picker; its result reaches the activity's onActivityResult with this request code.
     */
    public void forResult(int requestCode) {
        ArrayList<String> extensions = new ArrayList<>();
        for (MimeType type : mimeTypes)
            extensions.addAll(type.getExtensions());
        // An engine cannot travel in an Intent, so it is handed over in a static field.
        MatisseActivity.imageEngine = imageEngine;
        Intent intent = new Intent(activity, MatisseActivity.class)
                .putExtra(MatisseActivity.EXTRA_THEME, themeId)
                .putExtra(MatisseActivity.EXTRA_COUNTABLE, countable)
                .putExtra(MatisseActivity.EXTRA_MAX_SELECTABLE, maxSelectable)
                .putExtra(MatisseActivity.EXTRA_GRID_SIZE, gridExpectedSize)
                .putExtra(MatisseActivity.EXTRA_THUMBNAIL_SCALE, thumbnailScale)
                .putStringArrayListExtra(MatisseActivity.EXTRA_EXTENSIONS, extensions);
        activity.startActivityForResult(intent, requestCode);
    }
}
