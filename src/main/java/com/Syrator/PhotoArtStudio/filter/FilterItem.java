package com.Syrator.PhotoArtStudio.filter;

import java.util.Locale;

/**
 * One filter of the image engine: its name and picture, its config string and the value the user
 * sets. An adjustable item's config holds a %f that getConfig fills with the value; an intensity
 * item's value is the strength of its config.
 */
public class FilterItem {
    public String name;
    public int imageResId;
    /**
     * Locked items need a purchase.
     */
    public boolean locked;
    public boolean usesIntensity;
    public boolean adjustable;
    public float minValue, maxValue, defaultValue, value;
    /**
     * The strength the camera applies, from 0 to 1.
     */
    public float intensity = 1f;
    private String config;

    /**
     * A look with a fixed config, such as an effect.
     */
    public FilterItem(String name, int imageResId, String config, boolean locked) {
        this.name = name;
        this.imageResId = imageResId;
        this.config = config;
        this.locked = locked;
    }

    /**
     * An adjustable item when the config holds %f, otherwise an intensity item whose config is set
     * later.
     */
    public FilterItem(String name, int imageResId, String config, float minValue, float maxValue, float defaultValue) {
        this(name, imageResId, config, false);
        this.adjustable = config.contains("%f");
        this.usesIntensity = !adjustable;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    /**
     * Brightness at 0.25 from "@adjust brightness %f" gives "@adjust brightness 0.250000".
     */
    public String getConfig() {
        return adjustable ? String.format(Locale.US, config, value) : config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void reset() {
        value = defaultValue;
    }
}
