package com.Syrator.PhotoArtStudio.filter;

import com.Syrator.PhotoArtStudio.R;

/**
 * The filters of the image engine, in three lists: the editor's chain, the looks to choose from and
 * the adjustments.
 */
public interface FilterList {
    /**
     * The editor's chain: one slot that takes the chosen look, with its strength from 0 to 1.
     */
    FilterItem[] filters = {
            new FilterItem("Effect", 0, "", 0f, 1f, 1f)
    };

    /**
     * The looks shown in the editor, the camera and the magazine; locked ones need a purchase.
     */
    FilterItem[] effects = {
            new FilterItem("Normal", R.drawable.filter_normal, "", false),
            new FilterItem("Mono", R.drawable.filter_mono, "@adjust saturation 0", false),
            new FilterItem("Vivid", R.drawable.filter_vivid, "@adjust saturation 1.6", false),
            new FilterItem("Bright", R.drawable.filter_bright, "@adjust brightness 0.25", false),
            new FilterItem("Warm", R.drawable.filter_warm, "@adjust whitebalance 0.4 1", false),
            new FilterItem("Cool", R.drawable.filter_cool, "@adjust whitebalance -0.4 1", false),
            new FilterItem("Fade", R.drawable.filter_fade, "@adjust exposure -0.3 @adjust contrast 0.8", true),
            new FilterItem("Punch", R.drawable.filter_punch, "@adjust contrast 1.5 @adjust saturation 1.3", true)
    };

    /**
     * The adjust screen's chain. The first slot has no tab of its own; each other item has one.
     */
    FilterItem[] items = {
            new FilterItem("Effect", 0, "", 0f, 1f, 1f),
            new FilterItem("Brightness", R.drawable.adjust_brightness, "@adjust brightness %f", -1f, 1f, 0f),
            new FilterItem("Contrast", R.drawable.adjust_contrast, "@adjust contrast %f", 0.1f, 3f, 1f),
            new FilterItem("Saturation", R.drawable.adjust_saturation, "@adjust saturation %f", 0f, 3f, 1f),
            new FilterItem("Exposure", R.drawable.adjust_exposure, "@adjust exposure %f", -2f, 2f, 0f),
            new FilterItem("Sharpen", R.drawable.adjust_sharpen, "@adjust sharpen %f", 0f, 10f, 0f)
    };
}
