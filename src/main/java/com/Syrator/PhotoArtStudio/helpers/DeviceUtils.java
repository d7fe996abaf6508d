package com.Syrator.PhotoArtStudio.helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.Syrator.PhotoArtStudio.R;

import java.io.File;
import java.io.IOException;
import java.util.Random;

/**
 * Screen sizes, network state, the keyboard, sharing and the upgrade dialog.
 */
public class DeviceUtils {

    private static DeviceUtils instance;
    private final Random random = new Random();

    private DeviceUtils() {
    }

    public static DeviceUtils getInstance() {
        if (instance == null) {
            instance = new DeviceUtils();
        }

        return instance;
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Rounded to whole pixels: 5 dp on a 3x screen gives 15 px.
     */
    public int dpToPx(Context context, float dp) {
        return Math.round(dp * getDisplayMetrics(context).density);
    }

    /**
     * Both ends are included: randomInt(1, 3) gives 1, 2 or 3.
     */
    public int randomInt(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    /**
     * True when the image's EXIF orientation turns it by 90 or 270 degrees, so that its stored
     * width and height are swapped on screen.
     */
    public boolean isRotatedImage(String path) {
        if (path == null)
            return false;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            return orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270;
        } catch (IOException e) {
            return false;
        }
    }

    public void showKeyboard(Context context, View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showSnackbar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Offers the upgrade that unlocks premium items. Purchases go through the app store, which is
     * not part of this build (see README): the upgrade answers unpaid and the purchase flag in
     * PreferenceStore stays as it is. The callback gets that flag once the dialog closes.
     */
    public void showUpgradeDialog(final Context context, final StringCallback callback) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.upgrade)
                .setMessage(R.string.upgradeMessage)
                .setPositiveButton(R.string.upgrade, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onStringResult(context.getString(R.string.purchaseNotCompleted));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        callback.onResult(PreferenceStore.getInstance().isPurchased(context));
                    }
                })
                .show();
    }

    /**
     * Shares the image through the chooser, or straight to the app of the given package. When that
     * app is missing, the view, if any, shows a message.
     */
    private void share(Activity activity, String path, String appPackage, View view) {
        if (path == null)
            return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity,
                activity.getPackageName() + ".fileprovider", new File(path)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (appPackage == null) {
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
            return;
        }
        intent.setPackage(appPackage);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (view != null)
                showSnackbar(view, activity.getString(R.string.appNotInstalled));
        }
    }

    public void shareImage(Activity activity, String path, View view) {
        share(activity, path, null, view);
    }

    public void shareToInstagram(Activity activity, String path, View view) {
        share(activity, path, "com.instagram.android", view);
    }

    public void shareToFacebook(Activity activity, String path, View view) {
        share(activity, path, "com.facebook.katana", view);
    }

    public void shareToTwitter(Activity activity, String path, View view) {
        share(activity, path, "com.twitter.android", view);
    }

    public void shareToWhatsApp(Activity activity, String path, View view) {
        share(activity, path, "com.whatsapp", view);
    }
}
