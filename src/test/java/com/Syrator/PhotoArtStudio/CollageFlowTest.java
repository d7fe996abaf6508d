/*
 * Drives the grid and scrapbook collage screens from start to saved picture under Robolectric with
 * native graphics, then checks each result by sampling pixels at fractions of its size. setUp
 * writes four solid-colour photos of differing shapes and starts MainActivity. Each test enters
 * its screen through open, which clicks a home button, hands the photos to the picker and waits
 * for the collage fragment. Touch helpers turn seek-bar shares and frame shares into raw events,
 * cell walks the frame's view tree, and shows compares colours loosely so decoding drift still
 * matches.
 */
package com.Syrator.PhotoArtStudio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Syrator.PhotoArtStudio.helpers.FileManager;
import com.Syrator.PhotoArtStudio.helpers.PreferenceStore;
import com.Syrator.PhotoArtStudio.ui.DoneFragment;
import com.Syrator.PhotoArtStudio.ui.EditFrag;
import com.Syrator.PhotoArtStudio.ui.MainActivity;
import com.Syrator.PhotoArtStudio.ui.PhotoFreeFrag;
import com.Syrator.PhotoArtStudio.ui.PhotoGridFrag;
import com.Syrator.PhotoArtStudio.ui.SubActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageFlowTest {
    private MainActivity main;
    /**
     * Paths of the solid photos: red is 400x300, blue 300x400, green and yellow are square, so
     * cells get both landscape and portrait pictures.
     */
    private String red, blue, green, yellow;

    @Before
    public void setUp() throws Exception {
        AppFlow.useAdServer();
        red = AppFlow.writePhoto("red.jpg", 400, 300, Color.RED);
        blue = AppFlow.writePhoto("blue.jpg", 300, 400, Color.BLUE);
        green = AppFlow.writePhoto("green.jpg", 300, 300, Color.GREEN);
        yellow = AppFlow.writePhoto("yellow.jpg", 300, 300, Color.YELLOW);
        main = AppFlow.startMain();
    }

    private void open(int button, Class<?> screen, String... photos) throws Exception {
        AppFlow.click(main, button);
        AppFlow.pick(main, photos);
        // Both conditions must hold together, so the wait ends only when the fragment is shown and
        // its progress bar is no longer visible; the idle after it lets layout finish before cells
        // are touched.
        AppFlow.waitFor(() -> screen.isInstance(AppFlow.screen(main))
                && main.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        AppFlow.idle(1000);
    }

    /**
     * The item must already be laid out, since findViewHolderForAdapterPosition gives null for a
     * position with no holder and the click would then throw.
     */
    private void tapItem(int list, int position) {
        ((RecyclerView) main.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
        AppFlow.idle(1000);
    }

    /**
     * Touches the seek bar at the given share of its width.
     */
    private void slide(int bar, float share) {
        View view = main.findViewById(bar);
        // The touch is inset 8 px from each end of the bar and made at y 5: for a 216 px wide bar,
        // share .3 gives 8 + .3 * 200 = 68.
        touch(view, 8 + share * (view.getWidth() - 16), 5);
    }

    /**
     * Presses the view at the point and lets go there.
     */
    private static void touch(View view, float x, float y) {
        // Both events use time 0 and the same point, so the view receives a tap with no movement.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    private View cell(int i) {
        // The frame's first child holds one child per cell; the view returned is the first child
        // of that cell's first child.
        ViewGroup overlay = (ViewGroup) ((ViewGroup) main.findViewById(R.id.frame)).getChildAt(0);
        return ((ViewGroup) ((ViewGroup) overlay.getChildAt(i)).getChildAt(0)).getChildAt(0);
    }

    private static boolean shows(Bitmap picture, float x, float y, int color) {
        int pixel = picture.getPixel((int) x, (int) y);
        // Sums the absolute channel differences and accepts under 100, so a pixel of 250,5,0 still
        // matches Color.RED (5 + 5 + 0 = 10); alpha is not compared.
        return Math.abs(Color.red(pixel) - Color.red(color)) + Math.abs(Color.green(pixel) - Color.green(color))
                + Math.abs(Color.blue(pixel) - Color.blue(color)) < 100;
    }

    /**
     * Saves, and gives the picture written, once the done screen shows its path.
     */
    private Bitmap save() {
        AppFlow.click(main, R.id.fabDone);
        // The done screen must already be shown right after the click; its path text is then
        // decoded, and decodeFile gives null if nothing readable is there.
        assertTrue(AppFlow.screen(main) instanceof DoneFragment);
        return BitmapFactory.decodeFile(((TextView) main.findViewById(R.id.tvPath)).getText().toString());
    }

    /**
     * Template 8: a tall cell on the left, two on the right; margin 10, radius 30, black behind.
     */
    private static boolean gridArranged(Bitmap b, int magenta) {
        float w = b.getWidth(), h = b.getHeight();
        // Points at 30% and 80% of the width fall inside the three cells; the point 6 px left of
        // 60% lies in the gap beside the tall cell, and the one 12 px right and 12 px above
        // mid-height lies in the rounded-off corner of the top-right cell, both of which must show
        // black.
        return shows(b, .3f * w, .75f * h, magenta) && shows(b, .8f * w, .25f * h, Color.RED)
                && shows(b, .8f * w, .75f * h, Color.YELLOW)
                && shows(b, .6f * w - 6, .25f * h, Color.BLACK)
                && shows(b, .6f * w + 12, .5f * h - 12, Color.BLACK);
    }

    @Test
    public void gridIsArrangedEditedAndSaved() throws Exception {
        // Written only for this test, as the picture the editor hands back for the first cell.
        String magenta = AppFlow.writePhoto("magenta.jpg", 300, 300, Color.MAGENTA);
        open(R.id.btnGrid, PhotoGridFrag.class, red, blue, green);
        tapItem(R.id.rvFrames, 1);
        AppFlow.click(main, R.id.actionEffects);
        // Margin at share .1 and radius at share .3 of their bars; colour item 1 below is the
        // background that gridArranged expects as black.
        slide(R.id.sbBorderMargin, .1f);
        slide(R.id.sbBorderRadius, .3f);
        AppFlow.click(main, R.id.actionBackground);
        AppFlow.click(main, R.id.bColorSbOpen);
        tapItem(R.id.rvColors, 1);

        // swap the first two cells, replace the third from the picker, edit the first
        cell(0).performClick();
        // Red and blue trade places, leaving blue in cell 0 and red in cell 1; the third cell then
        // takes yellow from the picker.
        AppFlow.click(main, R.id.bSwap);
        cell(1).performClick();
        cell(2).performClick();
        AppFlow.click(main, R.id.bGallery);
        AppFlow.pick(main, yellow);
        // another template and back: the page is built again from the picked photos
        AppFlow.click(main, R.id.bClose);
        AppFlow.click(main, R.id.actionStyle);
        // Template 0 and then 1 again, so the final check shows the swap, the replacement and the
        // effect settings survive the rebuild.
        tapItem(R.id.rvFrames, 0);
        tapItem(R.id.rvFrames, 1);
        cell(0).performClick();
        AppFlow.click(main, R.id.bEdit);
        SubActivity editor = AppFlow.openForResult(main, SubActivity.class);
        assertTrue(AppFlow.screen(editor) instanceof EditFrag);
        // The test sets the editor's result itself, returning the magenta photo under the PATH
        // extra, and delivers it to main, so cell 0 ends up magenta.
        editor.setResult(Activity.RESULT_OK, new Intent().putExtra("PATH", magenta));
        editor.finish();
        AppFlow.deliver(main, editor);

        View frame = main.findViewById(R.id.frame);
        // The frame is captured repeatedly until it shows the arrangement, since the edited
        // picture may land after delivery; the saved file must then match the same checks.
        AppFlow.waitFor(() -> gridArranged(FileManager.getInstance().captureView(frame), Color.MAGENTA));
        assertTrue(gridArranged(save(), Color.MAGENTA));
    }

    /**
     * Scrapbook of red, blue, green and yellow with the first two swapped, on white.
     */
    private static boolean scrapbookArranged(Bitmap b) {
        float w = b.getWidth(), h = b.getHeight();
        // Quarter points sample the four photo centres and the centre point lies between photos,
        // where the white background must show.
        return shows(b, .25f * w, .25f * h, Color.BLUE) && shows(b, .75f * w, .25f * h, Color.RED)
                && shows(b, .25f * w, .75f * h, Color.GREEN) && shows(b, .75f * w, .75f * h, Color.YELLOW)
                && shows(b, .5f * w, .5f * h, Color.WHITE);
    }

    /**
     * Taps the scrapbook at the given shares of its width and height.
     */
    private void tap(float x, float y) {
        View frame = main.findViewById(R.id.frame);
        // Shares are of the frame size, so tap(.25f, .25f) hits the middle of the top-left
        // quarter.
        touch(frame, x * frame.getWidth(), y * frame.getHeight());
        AppFlow.idle(100);
    }

    @Test
    public void scrapbookIsSwappedAndSaved() throws Exception {
        open(R.id.btnLib, PhotoFreeFrag.class, red, blue, green, yellow);
        // select the first photo and open its bar, swap it with the second, then select the third
        tap(.25f, .25f);
        // The second tap at the same point opens the bar for the already selected photo.
        tap(.25f, .25f);
        AppFlow.click(main, R.id.bSwap);
        // After bSwap, tapping the second photo completes the swap; the third tap must leave the
        // swap prompt hidden.
        tap(.75f, .25f);
        tap(.25f, .75f);
        assertEquals(View.GONE, main.findViewById(R.id.txtSwapDialog).getVisibility());
        View frame = main.findViewById(R.id.frame);
        AppFlow.waitFor(() -> scrapbookArranged(FileManager.getInstance().captureView(frame)));
        assertTrue(scrapbookArranged(save()));

        // the done screen's back arrow goes back to the scrapbook
        AppFlow.screen(main).getView().findViewById(R.id.fabBack).performClick();
        AppFlow.idle(1000);
        // Back from the done screen must not finish the activity, and the scrapbook fragment must
        // be shown again.
        assertFalse(main.isFinishing());
        assertTrue(AppFlow.screen(main) instanceof PhotoFreeFrag);
    }

    @Test
    public void premiumTemplateOpensOnlyWhenPurchased() throws Exception {
        open(R.id.btnGrid, PhotoGridFrag.class, red, blue);
        RecyclerView frames = main.findViewById(R.id.rvFrames);
        ViewGroup frame = main.findViewById(R.id.frame);
        View shown = frame.getChildAt(0);
        // With two photos, template item 2 shows its lock mark.
        assertEquals(View.VISIBLE, frames.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.lock).getVisibility());

        tapItem(R.id.rvFrames, 2);
        // An unpurchased tap opens a dialog and leaves the very same view in the frame, checked by
        // identity.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertSame(shown, frame.getChildAt(0));

        ShadowDialog.getLatestDialog().dismiss();
        PreferenceStore.getInstance().setPurchased(main, true);
        // Once purchased, the same tap must replace the frame's view.
        tapItem(R.id.rvFrames, 2);
        assertNotSame(shown, frame.getChildAt(0));
    }
}
