/*
 * Covers the My Work gallery, the photo viewer it opens and the done screen. saveWork places
 * solid-colour JPEGs where FileManager creates files and sets their modified times, so list order
 * can be checked. Tests open the gallery and page, share, delete and edit photos, checking the
 * fragment and counter after each step; the last test builds the done screen straight from its
 * intent.
 */
package com.Syrator.PhotoArtStudio;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.Syrator.PhotoArtStudio.helpers.FileManager;
import com.Syrator.PhotoArtStudio.ui.DoneFragment;
import com.Syrator.PhotoArtStudio.ui.EditFrag;
import com.Syrator.PhotoArtStudio.ui.GalleryFragment;
import com.Syrator.PhotoArtStudio.ui.MainActivity;
import com.Syrator.PhotoArtStudio.ui.PhotoViewFragment;
import com.Syrator.PhotoArtStudio.ui.SubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    /**
     * Saves a photo where the app keeps its work, as a save would, modified at the given time.
     */
    private String saveWork(MainActivity main, int color, long time) throws Exception {
        // The colour number goes before the extension so two saves in one test get distinct names:
        // Color.RED is -65536, so the name ends in -65536.jpg.
        String path = FileManager.getInstance().createFile(main, ".jpg").getPath().replace(".jpg", color + ".jpg");
        Files.copy(new File(AppFlow.writePhoto("w" + color + ".jpg", 200, 100, color)).toPath(), new File(path).toPath());
        // The modified time sets the list order: the blue file, 100000000000 ms newer, must come
        // first.
        new File(path).setLastModified(time);
        return path;
    }

    private RecyclerView openMyWork(MainActivity main) throws Exception {
        AppFlow.click(main, R.id.btnMyWork);
        final View progress = main.findViewById(R.id.progressBar);
        // The listing counts as loaded once the progress bar is GONE.
        AppFlow.waitFor(() -> progress.getVisibility() == View.GONE);
        return (RecyclerView) main.findViewById(R.id.recycler_view);
    }

    @Test
    public void myWorkListsTheSavedImagesNewestFirstAndPagesSharesAndDeletesThem() throws Exception {
        MainActivity main = AppFlow.startMain();
        String older = saveWork(main, Color.RED, 1000000000000L);
        String newer = saveWork(main, Color.BLUE, 1100000000000L);
        RecyclerView list = openMyWork(main);
        assertEquals(2, list.getAdapter().getItemCount());

        // Position 0 is the newer blue photo, so the viewer reads 1/2 and the later delete removes
        // that file.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cont).performClick();
        AppFlow.idle(0);
        assertTrue(AppFlow.screen(main) instanceof PhotoViewFragment);
        TextView position = (TextView) main.findViewById(R.id.txtPhotoPos);
        assertEquals("1/2", position.getText().toString());

        AppFlow.click(main, R.id.btnShare);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Share wraps an ACTION_SEND intent inside a chooser.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        AppFlow.click(main, R.id.btnDelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.idle(0);
        // After confirming, only the newer file is gone, and the counter drops to 1/1.
        assertFalse(new File(newer).exists());
        assertTrue(new File(older).exists());
        assertEquals("1/1", position.getText().toString());
        main.onBackPressed();
        AppFlow.idle(0);
        // The layout request and idle let the list rebind, leaving one child.
        list.requestLayout();
        AppFlow.idle(100);
        assertEquals(1, list.getChildCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cont).performClick();
        AppFlow.idle(0);

        AppFlow.click(main, R.id.btnEdit);
        AppFlow.idle(0);
        assertTrue(AppFlow.screen(main) instanceof EditFrag);
        // Edit hands the remaining photo's path to EditFrag under SELECTED_IMAGES.
        assertEquals(older, AppFlow.screen(main).getArguments().getString("SELECTED_IMAGES"));
    }

    @Test
    public void onceTheLastPhotoIsDeletedOnlyBackIsLeft() throws Exception {
        MainActivity main = AppFlow.startMain();
        saveWork(main, Color.RED, 1000000000000L);
        openMyWork(main).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cont).performClick();
        AppFlow.idle(0);
        AppFlow.click(main, R.id.btnDelete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.idle(0);

        // With no photo left, share and edit must keep the viewer shown, and only back returns to
        // the gallery.
        AppFlow.click(main, R.id.btnShare);
        AppFlow.click(main, R.id.btnEdit);
        assertTrue(AppFlow.screen(main) instanceof PhotoViewFragment);
        AppFlow.click(main, R.id.btnBack);
        assertTrue(AppFlow.screen(main) instanceof GalleryFragment);
    }

    @Test
    public void anEmptyFolderShowsAsEmptyAndBackLeaves() throws Exception {
        MainActivity main = AppFlow.startMain();
        openMyWork(main);
        // With no saved files, txtEmpty shows and back leaves the gallery.
        assertEquals(View.VISIBLE, main.findViewById(R.id.txtEmpty).getVisibility());
        main.onBackPressed();
        AppFlow.idle(0);
        assertFalse(AppFlow.screen(main) instanceof GalleryFragment);
    }

    @Test
    public void theDoneScreenShowsThePathAndShares() throws Exception {
        AppFlow.newStorage();
        String path = AppFlow.writePhoto("done.jpg", 300, 200, Color.GREEN);
        Intent intent = new Intent(Intent.ACTION_MAIN).setAction(DoneFragment.class.getName())
                .putExtras(DoneFragment.createArguments(path));
        // The intent's action names the done fragment and its class name targets SubActivity in
        // the app package.
        SubActivity done = Robolectric.buildActivity(SubActivity.class, intent.setClassName("com.Syrator.PhotoArtStudio", SubActivity.class.getName())).setup().get();
        assertEquals(path, ((TextView) done.findViewById(R.id.tvPath)).getText().toString());

        AppFlow.click(done, R.id.shareInsta);
        // The first share targets the app package named here, while the plain share goes through a
        // chooser.
        assertEquals("com.instagram.android", shadowOf(done).getNextStartedActivity().getPackage());
        AppFlow.click(done, R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(done).getNextStartedActivity().getAction());
        AppFlow.click(done, R.id.fabHome);
        Intent home = shadowOf(done).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Masking with the flag keeps only that bit, so the check holds whatever other flags home
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
