package com.Syrator.PhotoArtStudio.baseclass;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;

import com.Syrator.PhotoArtStudio.R;
import com.Syrator.PhotoArtStudio.helpers.FileManager;
import com.Syrator.PhotoArtStudio.ui.CameraFrag;
import com.Syrator.PhotoArtStudio.ui.EditFrag;
import com.Syrator.PhotoArtStudio.ui.GalleryFragment;
import com.Syrator.PhotoArtStudio.ui.HomeFrag;
import com.Syrator.PhotoArtStudio.ui.PhotoFreeFrag;
import com.Syrator.PhotoArtStudio.ui.PhotoGridFrag;
import com.Syrator.PhotoArtStudio.ui.PhotoMagezineFrag;
import com.Syrator.PhotoArtStudio.ui.SubActivity;
import com.yalantis.ucrop.UCrop;

/**
 * Base of the app's activities: shows fragments in R.id.container under their class names, opens
 * a fragment in SubActivity, hands a sub-screen's result to the fragment that asked for it, and
 * passes the back key to the screen shown.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * The flow last chosen (EDIT, GRID, ...); kept so that it can be replayed and so that the
     * picker's result goes where it belongs.
     */
    public String mode;
    public FileManager fileSaver;
    private boolean menuItemVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fileSaver = FileManager.getInstance();
    }

    private void showFragment(String name, String backStackTag, Bundle args, boolean replace) {
        Fragment fragment = Fragment.instantiate(this, name, args);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (replace)
            transaction.replace(R.id.container, fragment, name);
        else
            transaction.add(R.id.container, fragment, name);
        // With a back-stack tag, back returns to the screen shown before.
        if (backStackTag != null)
            transaction.addToBackStack(backStackTag);
        transaction.commit();
    }

    public void replaceFragment(String name, String backStackTag, Bundle args) {
        showFragment(name, backStackTag, args, true);
    }

    public void addFragment(String name, String backStackTag, Bundle args) {
        showFragment(name, backStackTag, args, false);
    }

    /**
     * Adds the fragment over the current screen; back removes it again.
     */
    public void addFragment(String name, Bundle args) {
        addFragment(name, name, args);
    }

    private Intent subActivityIntent(String name, Bundle args) {
        Intent intent = new Intent(this, SubActivity.class);
        intent.setAction(name);
        if (args != null)
            intent.putExtras(args);
        return intent;
    }

    /**
     * Opens the fragment of the given class name alone in SubActivity.
     */
    public void startSubActivity(String name, Bundle args) {
        startActivity(subActivityIntent(name, args));
    }

    public void startSubActivityForResult(String name, Bundle args, int requestCode) {
        startActivityForResult(subActivityIntent(name, args), requestCode);
    }

    /**
     * The ad network's full-screen ad. Ad services are not part of this build (see README), so
     * nothing shows.
     */
    public void showInterstitialAd() {
    }

    public void setMenuItemVisible(boolean visible) {
        menuItemVisible = visible;
        invalidateOptionsMenu();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        for (int i = 0; i < menu.size(); i++)
            menu.getItem(i).setVisible(menuItemVisible);
        return super.onPrepareOptionsMenu(menu);
    }

    protected Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Results of the edit tools go to EditFrag (the path under "PATH", or the crop's output; the
     * border's overlay index under "PATH"), and an edited image (106) to the collage that asked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null)
            return;
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof EditFrag) {
            if (requestCode == 105)
                ((EditFrag) fragment).setOverlay(data.getIntExtra("PATH", 0));
            else if (requestCode == UCrop.REQUEST_CROP)
                ((EditFrag) fragment).loadImage(UCrop.getOutput(data).getPath());
            else if (data.hasExtra("PATH"))
                ((EditFrag) fragment).loadImage(data.getStringExtra("PATH"));
        } else if (requestCode == 106) {
            replaceSelectedImage(data.getStringExtra("PATH"));
        }
    }

    /**
     * Puts the image in place of the selected one on the collage screen shown. False when no
     * collage screen is shown.
     */
    protected boolean replaceSelectedImage(String path) {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof PhotoGridFrag)
            ((PhotoGridFrag) fragment).replaceCellImage(path);
        else if (fragment instanceof PhotoFreeFrag)
            ((PhotoFreeFrag) fragment).replaceLayerImage(path);
        else if (fragment instanceof PhotoMagezineFrag)
            ((PhotoMagezineFrag) fragment).setFrameImagePath(path);
        else
            return false;
        return true;
    }

    /**
     * Screens with panels close those first; the home screen asks for a second press.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof HomeFrag)
            ((HomeFrag) fragment).handleBackPress();
        else if (fragment instanceof EditFrag)
            ((EditFrag) fragment).handleBackPress();
        else if (fragment instanceof PhotoGridFrag)
            ((PhotoGridFrag) fragment).onBackPress();
        else if (fragment instanceof PhotoFreeFrag)
            ((PhotoFreeFrag) fragment).handleBack();
        else if (fragment instanceof PhotoMagezineFrag)
            ((PhotoMagezineFrag) fragment).goBack();
        else if (fragment instanceof CameraFrag)
            ((CameraFrag) fragment).goBack();
        else if (fragment instanceof GalleryFragment)
            ((GalleryFragment) fragment).clearSelection();
        else
            super.onBackPressed();
    }
}
