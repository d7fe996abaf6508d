// Stand-in for the uCrop library (com.yalantis.ucrop), which no registry serves: starts
// UCropActivity and reads back the Uri of the cropped image.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {
    public static final int REQUEST_CROP = 69;

    static final String EXTRA_INPUT_URI = "ucrop.input_uri";
    static final String EXTRA_OUTPUT_URI = "ucrop.output_uri";
    static final String EXTRA_MAX_WIDTH = "ucrop.max_width";
    static final String EXTRA_MAX_HEIGHT = "ucrop.max_height";
    static final String EXTRA_TOOLBAR_COLOR = "ucrop.toolbar_color";
    static final String EXTRA_STATUS_BAR_COLOR = "ucrop.status_bar_color";
    static final String EXTRA_ACTIVE_WIDGET_COLOR = "ucrop.active_widget_color";
    static final String EXTRA_TOOLBAR_TITLE = "ucrop.toolbar_title";

    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    /**
     * source is the image to crop and destination the file the JPEG result is written to; both
     * are file Uris.
     */
    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /**
     * A larger crop is scaled down, keeping its aspect, to fit within width x height.
     */
    public UCrop withMaxResultSize(int width, int height) {
        extras.putInt(EXTRA_MAX_WIDTH, width);
        extras.putInt(EXTRA_MAX_HEIGHT, height);
        return this;
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.extras);
        return this;
    }

    /**
     * Opens the crop screen; its result reaches the activity's onActivityResult with REQUEST_CROP.
     */
    public void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, UCropActivity.class).putExtras(extras),
                REQUEST_CROP);
    }

    public static Uri getOutput(Intent data) {
        return data.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /**
     * The look of the crop screen.
     */
    public static class Options {
        final Bundle extras = new Bundle();

        public void setToolbarColor(int color) {
            extras.putInt(EXTRA_TOOLBAR_COLOR, color);
        }

        public void setStatusBarColor(int color) {
            extras.putInt(EXTRA_STATUS_BAR_COLOR, color);
        }

        /**
         * The colour of the crop rectangle.
         */
        public void setActiveWidgetColor(int color) {
            extras.putInt(EXTRA_ACTIVE_WIDGET_COLOR, color);
        }

        public void setToolbarTitle(String title) {
            extras.putString(EXTRA_TOOLBAR_TITLE, title);
        }
    }
}
