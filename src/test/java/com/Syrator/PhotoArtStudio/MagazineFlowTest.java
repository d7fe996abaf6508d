/*
 * Drives the magazine templates: magazinesFor opens the pager screen on the tab for a photo count,
 * frame finds a locked or unlocked template by its tag, openMagazine picks one with photos, and
 * waitForMagazine waits until that many cells hold pictures. Tests then check locks against
 * purchase, swapping, replacing from the gallery, editing a title and the saved picture's colours
 * at quarter points. setUp writes three solid photos and starts MainActivity.
 */
package com.Syrator.PhotoArtStudio;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.Syrator.PhotoArtStudio.adapter.FramesListFromServerAdapter;
import com.Syrator.PhotoArtStudio.helpers.PreferenceStore;
import com.Syrator.PhotoArtStudio.shapes.PhotoTemplate;
import com.Syrator.PhotoArtStudio.ui.DoneFragment;
import com.Syrator.PhotoArtStudio.ui.HomeFrag;
import com.Syrator.PhotoArtStudio.ui.MainActivity;
import com.Syrator.PhotoArtStudio.ui.PhotoMagezineFrag;
import com.Syrator.PhotoArtStudio.ui.PhotoMagezinePagerFrag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MagazineFlowTest {
    private MainActivity main;
    /**
     * red is 400x300, blue 300x400 and green square.
     */
    private String red, blue, green;

    @Before
    public void setUp() throws Exception {
        AppFlow.useAdServer();
        red = AppFlow.writePhoto("red.jpg", 400, 300, Color.RED);
        blue = AppFlow.writePhoto("blue.jpg", 300, 400, Color.BLUE);
        green = AppFlow.writePhoto("green.jpg", 300, 300, Color.GREEN);
        main = AppFlow.startMain();
    }

    /**
     * The magazine screen, as the code opens it, on the tab of that many photos; gives its list.
     */
    private RecyclerView magazinesFor(int count) throws Exception {
        // Opens the pager fragment directly over HomeFrag rather than from a home button.
        main.replaceFragment(PhotoMagezinePagerFrag.class.getName(), HomeFrag.class.getName(), null);
        AppFlow.idle(1000);
        ((TabLayout) main.findViewById(R.id.tlFramesCat)).getTabAt(count - 1).select();
        AppFlow.idle(1000);
        // Tabs count from 0 for one photo, hence count - 1 above; several pages may exist, so the
        // one whose count argument matches is used.
        for (Fragment page : AppFlow.screen(main).getChildFragmentManager().getFragments())
            if (page.getArguments().getInt("count") == count)
                return loaded(page);
        throw new AssertionError("no page for " + count);
    }

    private RecyclerView loaded(Fragment framesList) throws Exception {
        RecyclerView list = framesList.getView().findViewById(R.id.recyclerView);
        // The list is used only once it has laid out at least one item.
        AppFlow.waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    private View frame(RecyclerView list, boolean locked) {
        // Only laid-out children are searched, and each template's hasBorder flag is compared with
        // locked; the first match is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            View frame = list.getChildAt(i).findViewById(R.id.frame);
            if (((PhotoTemplate) frame.getTag()).hasBorder == locked)
                return frame;
        }
        throw new AssertionError("no such frame");
    }

    /**
     * Chooses the unlocked magazine for that many photos and picks them.
     */
    private void openMagazine(String... photos) throws Exception {
        frame(magazinesFor(photos.length), false).performClick();
        AppFlow.idle(1000);
        AppFlow.pick(main, photos);
        waitForMagazine(photos.length);
    }

    /**
     * Waits until the magazine is shown and that many of its photo cells hold their pictures.
     */
    private void waitForMagazine(int cells) throws Exception {
        AppFlow.waitFor(() -> AppFlow.screen(main) instanceof PhotoMagezineFrag
                && AppFlow.screen(main).getView().findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        // A fixed 2 s idle sits between the screen wait and the cell count.
        AppFlow.idle(2000);
        AppFlow.waitFor(() -> AppFlow.loadedCells(main.findViewById(R.id.frame)) == cells);
    }

    private Bitmap save() {
        AppFlow.click(main, R.id.fabDone);
        assertTrue(AppFlow.screen(main) instanceof DoneFragment);
        return BitmapFactory.decodeFile(((TextView) main.findViewById(R.id.tvPath)).getText().toString());
    }

    @Test
    public void theChosenMagazineHoldsThePickedPhotosAndIsSaved() throws Exception {
        openMagazine(red, blue);

        Bitmap saved = save();
        // (1, 2) is a quarter across and half down, inside red; (3, 2) is three quarters across,
        // inside blue.
        assertColour(Color.RED, saved, 1, 2);
        assertColour(Color.BLUE, saved, 3, 2);
    }

    @Test
    public void lockedMagazinesNeedAPurchase() throws Exception {
        RecyclerView list = magazinesFor(2);
        assertEquals(View.GONE, frame(list, false).findViewById(R.id.lock).getVisibility());
        View locked = frame(list, true);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.lock).getVisibility());
        locked.performClick();
        AppFlow.idle(1000);
        // A locked tap shows a dialog and starts no activity for a result.
        assertNotNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        PreferenceStore.getInstance().setPurchased(main, true);
        list = magazinesFor(3);
        // After purchase, the three-photo tab shows no lock on its locked template, and tapping it
        // starts an activity for a result.
        assertEquals(View.GONE, frame(list, true).findViewById(R.id.lock).getVisibility());
        frame(list, true).performClick();
        AppFlow.idle(1000);
        assertNotNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void framesPlacesUpToSixPhotos() throws Exception {
        ArrayList<String> photos = new ArrayList<>();
        // Seven photos are picked but only six are placed and kept in SELECTED_IMAGES.
        for (int i = 0; i < 7; i++)
            photos.add(AppFlow.writePhoto("p" + i + ".jpg", 200, 200, Color.GRAY));
        // Enters the frames flow through handleAction instead of the pager.
        main.handleAction("FRAMES");
        AppFlow.pick(main, photos.toArray(new String[0]));
        waitForMagazine(6);
        assertEquals(6, AppFlow.screen(main).getArguments().getStringArrayList("SELECTED_IMAGES").size());
        save();
    }

    @Test
    public void aTappedPhotoIsReplacedFromTheGallery() throws Exception {
        openMagazine(red, blue);

        ViewGroup cells = (ViewGroup) ((ViewGroup) main.findViewById(R.id.frame)).getChildAt(0);
        // The frame's first child holds the cells, and its child 0 is a picture.
        ImageView tapped = (ImageView) cells.getChildAt(0);
        Drawable before = tapped.getDrawable();
        tapped.performClick();
        AppFlow.click(main, R.id.bGallery);
        AppFlow.pick(main, green);
        // The cell must show a new drawable and count as loaded before saving.
        AppFlow.waitFor(() -> tapped.getDrawable() != before && AppFlow.loadedCells(tapped) == 1);
        assertColour(Color.GREEN, save(), 1, 2);
    }

    @Test
    public void twoSwappedPhotosTradePlacesInThePickedList() throws Exception {
        openMagazine(red, blue);

        ViewGroup cells = (ViewGroup) ((ViewGroup) main.findViewById(R.id.frame)).getChildAt(0);
        cells.getChildAt(0).performClick();
        AppFlow.click(main, R.id.bSwap);
        // Tapping child 2 after bSwap completes the swap, reversing the picked list to blue then
        // red.
        cells.getChildAt(2).performClick();
        assertEquals(Arrays.asList(blue, red), AppFlow.screen(main).getArguments().getStringArrayList("SELECTED_IMAGES"));
    }

    @Test
    public void aFrameFromTheWebIsListedWithItsMark() throws Exception {
        RecyclerView list = magazinesFor(2);
        FramesListFromServerAdapter adapter = (FramesListFromServerAdapter) list.getAdapter();
        // A template whose picture is an http address is inserted first; its item must show the
        // viewServer mark.
        adapter.frames.add(0, new PhotoTemplate(99, new ArrayList<>(), "http://localhost/frame.png", 800, 1000, 2));
        adapter.notifyDataSetChanged();
        AppFlow.idle(1000);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.viewServer).getVisibility());
    }

    @Test
    public void anotherMagazineIsChosenFromTheFramesList() throws Exception {
        openMagazine(red);
        // Purchase first, so the locked template chosen from the frames list opens.
        PreferenceStore.getInstance().setPurchased(main, true);
        AppFlow.click(main, R.id.btnServerFrames);
        frame(loaded(AppFlow.screen(main)), true).performClick();
        waitForMagazine(1);
        // The top-left pixel must match the colour given here.
        assertColour(Color.rgb(38, 50, 56), save(), 0, 0);
    }

    @Test
    public void aTappedTextTakesWhatIsTyped() throws Exception {
        openMagazine(red);

        // The frame's child 1 is the title text.
        TextView title = (TextView) ((ViewGroup) main.findViewById(R.id.frame)).getChildAt(1);
        title.performClick();
        AppFlow.idle(1000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's text entry is found as the focused view under the positive button's root.
        EditText entry = (EditText) ((ViewGroup) dialog.getButton(AlertDialog.BUTTON_POSITIVE).getRootView()).findFocus();
        assertEquals("MY STORY", entry.getText().toString());
        entry.setText("  Summer ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppFlow.idle(0);
        // The entry is trimmed, so "  Summer " becomes "Summer".
        assertEquals("Summer", title.getText().toString());
    }

    /**
     * The pixel at x and y quarters of the picture has the colour, give or take JPEG's rounding.
     */
    private void assertColour(int colour, Bitmap picture, int x, int y) {
        // Integer math multiplies before dividing: for a 400 px width, x 3 gives 300. Each channel
        // must be within 7, and the pixel's hex is the failure message.
        int pixel = picture.getPixel(picture.getWidth() * x / 4, picture.getHeight() * y / 4);
        assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - Color.red(colour)) < 8
                && Math.abs(Color.green(pixel) - Color.green(colour)) < 8
                && Math.abs(Color.blue(pixel) - Color.blue(colour)) < 8);
    }
}
