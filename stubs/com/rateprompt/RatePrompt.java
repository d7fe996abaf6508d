// Replacement for a rate-this-app prompt library, which no registry
// serves: counts launches and asks once enough have passed.
package com.rateprompt;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

public class RatePrompt {
    private static final String PREFS = "rate_prompt";
    private static final String KEY_LAUNCHES = "launches";
    private static final String KEY_DONE = "done";

    private final Activity activity;
    private final String packageName;
    private final SharedPreferences prefs;
    private int launchesBeforeAsking;
    private String supportEmail;

    public RatePrompt(Activity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
        this.prefs = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
    }

    /**
     * Adds one to the stored launch count.
     */
    public RatePrompt countLaunch() {
        prefs.edit().putInt(KEY_LAUNCHES, prefs.getInt(KEY_LAUNCHES, 0) + 1).apply();
        return this;
    }

    public RatePrompt showAfterLaunches(int launches) {
        launchesBeforeAsking = launches;
        return this;
    }

    public RatePrompt supportEmail(String email) {
        supportEmail = email;
        return this;
    }

    /**
     * Asks to rate the app once the launch count has reached the set number, unless the user has
     * already rated or sent feedback. "Later" starts the count again.
     */
    public void showIfDue() {
        if (prefs.getBoolean(KEY_DONE, false) || prefs.getInt(KEY_LAUNCHES, 0) < launchesBeforeAsking)
            return;
        new AlertDialog.Builder(activity)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(KEY_DONE, true).apply();
                        openStorePage();
                    }
                })
                .setNeutralButton("Send feedback", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(KEY_DONE, true).apply();
                        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + supportEmail)));
                    }
                })
                .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putInt(KEY_LAUNCHES, 0).apply();
                    }
                })
                .show();
    }

    // The market app's page, or the web page when no app handles market links.
    private void openStorePage() {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
