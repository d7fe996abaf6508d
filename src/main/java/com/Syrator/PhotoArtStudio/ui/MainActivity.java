/*
 * Hosts the app's fragments and turns action strings from the home screen into flows. handleAction
 * stores the action in the inherited mode field and checks permissions. It then either opens the
 * Matisse picker with request code 23 or swaps in a fragment directly. onActivityResult reads mode
 * again to decide which editor or collage fragment receives the picked paths.
 * onRequestPermissionsResult replays mode after a grant. The activity also controls the banner ad,
 * supplies asset images to the native CGE filter library, and clears the temp folder at start and
 * when finishing.
 */
package com.Syrator.PhotoArtStudio.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Syrator.PhotoArtStudio.PhotoStudioArtApp;
import com.Syrator.PhotoArtStudio.R;
import com.Syrator.PhotoArtStudio.baseclass.BaseActivity;
import com.Syrator.PhotoArtStudio.helpers.DeviceUtils;
import com.Syrator.PhotoArtStudio.helpers.PermissionHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rateprompt.RatePrompt;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.wysaid.nativePort.CGENativeLibrary;

/**
 * App's core Activity.
 * <p>
 * This activity manages the user flow and orchestrate multiple Fragments.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.adView)
    AdView adView;
    /**
     * Built on first use and reused by every later loadAd call.
     */
    private AdRequest adRequest;
    private DeviceUtils deviceUtils;
    /**
     * The native CGE library calls this callback to obtain images by name. They are read from the
     * app's assets folder.
     */
    public CGENativeLibrary.LoadImageCallback imageLoadCallback = new CGENativeLibrary.LoadImageCallback() {

        @Override
        public Bitmap loadImage(String name, Object arg) {

            Log.i("libCGE_java", "Loading file: " + name);
            AssetManager am = getAssets();
            InputStream is = null;

            try {
                is = am.open(name);
            } catch (final IOException e) {
                Log.e("libCGE_java", "Can not open file " + name);
                // A missing asset returns null, so the native side receives no bitmap for that
                // name.
                return null;
            }

            // BitmapFactory returns null for data it cannot decode, and that null is passed on as
            // the result.
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            try {
                is.close();
            } catch (final IOException e) {
                // The bitmap is already decoded.
            }
            return bitmap;
        }

        @Override
        public void loadImageOK(Bitmap bmp, Object arg) {
            Log.i("libCGE_java", "Loading bitmap over, you can choose to recycle or cache");
            // The bitmap is recycled right after the native side reports it is done, so it must
            // not be used again afterwards.
            bmp.recycle();
        }
    };

    /**
     * Runs only with storage permission. It deletes each entry directly inside the temp directory
     * and then the directory itself. Any exception raised along the way is printed and swallowed.
     */
    private void deleteTempFiles() {
        if (PermissionHelper.getInstance().checkStoragePermission(this)) {
            try {
                File dir = fileSaver.getTempDir();
                if (dir.exists()) {
                    if (dir.isDirectory()) {
                        for (File f : dir.listFiles()) {
                            f.delete();
                        }
                    }
                    // File.delete fails on a directory that is not empty, so a leftover subfolder
                    // keeps the directory in place.
                    dir.delete();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * max caps the number of selections. singleSelect maps to showSingleMediaType, and showGrid to
     * numbered selection. Only JPEG and PNG are offered, with capture off and portrait
     * orientation. The result arrives in onActivityResult under code 23.
     */
    public void openMatisse(int max, boolean singleSelect, boolean showGrid) {
        Matisse.from(this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .theme(R.style.Matisse_Dracula)
                .countable(showGrid)
                .maxSelectable(max)
                .showSingleMediaType(singleSelect)
                .capture(false)
                .gridExpectedSize(this.getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(23);
        // Slide transition applied as the picker opens.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * The selected paths and layout id reach MainFrag under the keys "SELECTED_IMAGES" and "id".
     */
    public void openEditorWithImages(ArrayList<String> paths, Integer layoutId) {
        Bundle args = new Bundle();
        // layoutId is unboxed here, so a null argument throws NullPointerException.
        args.putInt("id", layoutId);
        args.putStringArrayList("SELECTED_IMAGES", paths);

        replaceFragment(MainFrag.class.getName(), CameraFrag.class.getName(), args);
    }

    public void openEditFragment(String path) {
        replaceFragment(EditFrag.class.getName(), HomeFrag.class.getName(), EditFrag.createArgs(path, null));
    }

    /**
     * The picker's images replace the selected one on a collage screen, or start the flow of the
     * stored mode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 23 || resultCode != RESULT_OK)
            return;
        // The paths are copied into an ArrayList because BaseCollageFragment.newArguments receives
        // this list.
        ArrayList<String> paths = new ArrayList<>(Matisse.obtainPathResult(data));
        // When a selected image is being replaced, only the first path is used and the stored mode
        // is ignored.
        if (paths.isEmpty() || replaceSelectedImage(paths.get(0)))
            return;
        // mode picks the target screen. Example: mode "GRID" with 4 picked paths opens
        // PhotoGridFrag with those 4 paths.
        if ("EDIT".equals(mode)) {
            openEditFragment(paths.get(0));
        } else if ("GRID".equals(mode)) {
            replaceFragment(PhotoGridFrag.class.getName(), HomeFrag.class.getName(), BaseCollageFragment.newArguments(paths));
        } else if ("ACTION_SCRAP_BOOK".equals(mode)) {
            replaceFragment(PhotoFreeFrag.class.getName(), HomeFrag.class.getName(), BaseCollageFragment.newArguments(paths));
        } else if ("FRAMES".equals(mode)) {
            replaceFragment(PhotoMagezineFrag.class.getName(), HomeFrag.class.getName(), BaseCollageFragment.newArguments(paths));
        } else if ("MAGEZINE".equals(mode) && getCurrentFragment() instanceof PhotoMagezinePagerFrag) {
            ((PhotoMagezinePagerFrag) getCurrentFragment()).openMagazine(paths);
        }
    }

    /**
     * @param action Identifies the kind of action requested to open a new flow
     */
    public void handleAction(String action) {
        if (action == null) return;
        Class<?> fragmentClass = null;
        // mode is stored before any permission check, so onRequestPermissionsResult can replay the
        // same action after a grant.
        mode = action;

        if (action.equals("EDIT")) {
            if (PermissionHelper.getInstance().checkStoragePermission(this)) {
                // EDIT allows 1 image, GRID and scrapbook allow up to 9, and FRAMES allows up to
                // 6.
                openMatisse(1, true, false);
            }
        } else if (action.equals("GRID") || action.equals("ACTION_SCRAP_BOOK")) {
            if (PermissionHelper.getInstance().checkStoragePermission(this)) {
                openMatisse(9, false, true);
            }
        } else if (action.equals("FRAMES")) {
            if (PermissionHelper.getInstance().checkStoragePermission(this)) {
                openMatisse(6, false, true);
            }
        } else if (action.equals("CAMERA")) {
            // The camera needs both camera and storage permission. Without both, the method
            // returns without opening anything.
            if (PermissionHelper.getInstance().checkCameraPermission(this) && PermissionHelper.getInstance().checkStoragePermission(this)) {
                fragmentClass = CameraFrag.class;
            } else {
                return;
            }
        } else if (action.equals("ACTION_GALLERY_CREATIONS")) {
            if (!PermissionHelper.getInstance().checkStoragePermission(this))
                return;

            fragmentClass = GalleryFragment.class;
        } else if (action.equals("MAGEZINE")) {
            if (PermissionHelper.getInstance().checkStoragePermission(this)) {
                //check if current fragment is PhotoMagezinePagerFrag
                PhotoMagezinePagerFrag currentFragment = (PhotoMagezinePagerFrag) getSupportFragmentManager().findFragmentByTag(PhotoMagezinePagerFrag.class.getName());
                if (currentFragment != null && currentFragment.isVisible()) {
                    currentFragment.openImagePicker();
                    return;
                }
            }
            // MAGEZINE always returns here. It has an effect only when the pager is visible and
            // storage permission is granted.
            return;
        }

        // Only CAMERA and ACTION_GALLERY_CREATIONS set fragmentClass. The picker actions wait for
        // onActivityResult instead.
        if (fragmentClass != null)
            replaceFragment(fragmentClass.getName(), HomeFrag.class.getName(), null);
    }

    /**
     * With main true, the banner shows and loads a fresh ad only when the network is up and the
     * app is not ad-free. In every other case it is hidden.
     */
    public void updateAdVisibility(boolean main) {
        if (main) {
            //Main screens show ads
            if (DeviceUtils.getInstance().isNetworkAvailable(this) && !((PhotoStudioArtApp) getApplicationContext()).isAdFree()) {
                adView.setVisibility(View.VISIBLE);
                if (adRequest == null) {
                    adRequest = new AdRequest.Builder().build();
                }
                adView.loadAd(adRequest);
            } else {
                adView.setVisibility(View.GONE);
            }
        } else {
            //Hide ad
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Counts this launch and shows the rating prompt once 3 launches have been counted, if it
        // is due.
        new RatePrompt(this, getPackageName())
                .countLaunch()
                .showAfterLaunches(3)
                .supportEmail(getString(R.string.emailSupport))
                .showIfDue();

        setContentView(R.layout.activity_main);
        // Binding must come before setSupportActionBar, because toolbar is filled by
        // MainActivity_ViewBinding.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        deviceUtils = DeviceUtils.getInstance();
        updateAdVisibility(true);

        // The home screen is the first fragment shown.
        replaceFragment(HomeFrag.class.getName(), null, null);
        // Clears temp files left from an earlier run, when storage permission is available.
        deleteTempFiles();

        //Configure the native image loader
        CGENativeLibrary.setLoadImageCallback(imageLoadCallback, null);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Temp files are deleted only when the activity is really finishing, not on every pause.
        if (isFinishing()) {
            deleteTempFiles();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 101:
            case 102:
            case 103: {
                // grantResults can be empty when a request is interrupted. Only the first result
                // is checked.
                boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

                if (granted) {
                    // Replays the stored action, so the user does not have to tap again after
                    // granting.
                    handleAction(mode);
                }
                return;
            }
        }
    }
}
