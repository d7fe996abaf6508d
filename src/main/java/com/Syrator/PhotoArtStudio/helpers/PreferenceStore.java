/*
 * Reads and writes app settings as booleans and strings in one private SharedPreferences file
 * named SHARED_PREF, through a single lazily created instance. Each method takes a Context only to
 * open that file, so the store holds no values itself and every Context of the app sees the same
 * data. The setters use apply(), so later reads see the new value at once while the disk write
 * finishes in the background.
 */
package com.Syrator.PhotoArtStudio.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    private static PreferenceStore instance;

    private final String prefsName = "SHARED_PREF";
    private final String firstLaunchKey = "IS_FIRST_LAUNCH";
    private final String stayShootingKey = "STAY_SHOOTING";
    private final String touchClickKey = "TOUCH_CLICK";
    private final String saveDirectoryKey = "SAVE_DIRECTORY_PATH";
    private final String cityKey = "CITY";
    private final String purchasedKey = "PURCHASED";
    private final String vignetteKey = "VIGNETTE";
    private final String blurKey = "BLUR";

    private PreferenceStore() {
    }

    public static PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore();
        }

        return instance;
    }

    /**
     * MODE_PRIVATE limits the file to this app, and asking for the same name returns the same
     * underlying preferences on every call.
     */
    private SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public void setPurchased(Context context, boolean purchased) {
        SharedPreferences preferences = getPrefs(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(purchasedKey, purchased);
        editor.apply();
    }
    public boolean isPurchased(Context context) {
        SharedPreferences preferences = getPrefs(context);
        // An unset flag reads as false, so a fresh install counts as not purchased.
        return preferences.getBoolean(purchasedKey, false);
    }

    public void setTouchClick(Context context, boolean touchClick) {
        SharedPreferences preferences = getPrefs(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(touchClickKey, touchClick);
        editor.apply();
    }

    public boolean isTouchClick(Context context) {
        SharedPreferences preferences = getPrefs(context);
        return preferences.getBoolean(touchClickKey, false);
    }

    public String getSaveDirectoryPath(Context context) {
        SharedPreferences preferences = getPrefs(context);
        // Java evaluates the default argument before the lookup, so FileManager's save directory
        // is computed on every call, even when a path is stored under this key.
        return preferences.getString(saveDirectoryKey, FileManager.getInstance().getSaveDirectory());
    }

    public void setBlur(Context context, boolean blur) {
        SharedPreferences preferences = getPrefs(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(blurKey, blur);
        editor.apply();
    }

    public String getCity(Context context) {
        SharedPreferences preferences = getPrefs(context);
        // Returns null, not an empty string, when no city has been stored, so callers must handle
        // null.
        return preferences.getString(cityKey, null);
    }

    public void setVignette(Context context, boolean vignette) {
        SharedPreferences preferences = getPrefs(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(vignetteKey, vignette);
        editor.apply();
    }

    public boolean isBlur(Context context) {
        SharedPreferences preferences = getPrefs(context);
        return preferences.getBoolean(blurKey, false);
    }

    public boolean isVignette(Context context) {
        SharedPreferences preferences = getPrefs(context);
        return preferences.getBoolean(vignetteKey, false);
    }
}
