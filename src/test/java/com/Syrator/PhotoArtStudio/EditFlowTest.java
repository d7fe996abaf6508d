/*
 * Drives the single-photo editor: each test starts from a 400x300 PNG, blue on the left half and
 * red on the right, opened from the home edit button, applies one tool and saves. Tools that
 * EditFrag starts for a result run as SubActivity instances, are finished, and their result is
 * delivered back to main. save follows the Done intent into a freshly built SubActivity, reads the
 * path shown there and decodes that file, so colour checks allow drift through assertNear.
 */
package com.Syrator.PhotoArtStudio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.Syrator.PhotoArtStudio.filter.FilterList;
import com.Syrator.PhotoArtStudio.helpers.PreferenceStore;
import com.Syrator.PhotoArtStudio.ui.DoneFragment;
import com.Syrator.PhotoArtStudio.ui.MainActivity;
import com.Syrator.PhotoArtStudio.ui.SubActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditFlowTest {
    private MainActivity main;
    /**
     * Path of the source PNG under DCIM; the adjust tool must return a path different from this
     * one.
     */
    private String photo;

    /**
     * Opens a 400x300 photo, blue on the left half and red on the right, in the editor.
     */
    @Before
    public void setUp() throws Exception {
        AppFlow.useAdServer();
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        // Creates the folder so the FileOutputStream below can create the file in it.
        dir.mkdirs();
        photo = new File(dir, "halves.png").getPath();
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        // Red covers x 200 to 400, so the colours meet at the middle of the width.
        new Canvas(bitmap).drawRect(200, 0, 400, 300, red);
        try (OutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        main = AppFlow.startMain();
        AppFlow.click(main, R.id.btnEdit);
        AppFlow.pick(main, photo);
        AppFlow.idle(1000);
    }

    /**
     * Taps Done; gives the saved image, whose path DoneFragment shows.
     */
    private Bitmap save() {
        AppFlow.click(main, R.id.fabDone);
        // getNextStartedActivity takes the intent off the recorded list, so each save reads the
        // one its own Done click started; its action names the fragment to show.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DoneFragment.class.getName(), intent.getAction());
        // Robolectric records started intents without launching them, so the done screen is built
        // here from that intent.
        SubActivity done = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        String path = ((TextView) done.findViewById(R.id.tvPath)).getText().toString();
        assertTrue(new File(path).exists());
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Opens the screen of the tool, which EditFrag started for a result.
     */
    private SubActivity openTool(int id) {
        AppFlow.click(main, id);
        SubActivity tool = AppFlow.openForResult(main, SubActivity.class);
        AppFlow.idle(1000);
        return tool;
    }

    /**
     * Taps the tool's Done and hands its result back to EditFrag.
     */
    private void finishTool(SubActivity tool) throws Exception {
        AppFlow.click(tool, R.id.fabDone);
        // The result is delivered only once the tool is finishing, so its result intent has been
        // set.
        AppFlow.waitFor(tool::isFinishing);
        AppFlow.deliver(main, tool);
        AppFlow.idle(1000);
    }

    private static void drag(View view, float x1, float y1, float x2, float y2) {
        // Down, move and up share start time t and come 100 and 150 ms apart, giving one move step
        // straight to the end point.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x2, y2, 0));
        AppFlow.idle(100);
    }

    private static View item(Activity activity, int list, int position) {
        RecyclerView rv = activity.findViewById(list);
        // Scrolling first gives a holder for positions that were off screen, which otherwise would
        // be null.
        rv.scrollToPosition(position);
        AppFlow.idle(100);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The saved JPEG holds the colour within a little.
     */
    private static void assertNear(int color, int pixel) {
        // Each channel may differ by up to 16.
        assertEquals(Color.red(color), Color.red(pixel), 16);
        assertEquals(Color.green(color), Color.green(pixel), 16);
        assertEquals(Color.blue(color), Color.blue(pixel), 16);
    }

    /**
     * Reads the private filterConfig field of ivMain by reflection.
     */
    private static String config(Activity activity) {
        // The stand-in keeps the config it was given without filtering.
        return ReflectionHelpers.getField(activity.findViewById(R.id.ivMain), "filterConfig");
    }

    @Test
    public void effectReachesTheImageAndIsSaved() {
        AppFlow.click(main, R.id.effects);
        item(main, R.id.rvFilters, 1).performClick();
        // Filter item 1 must set exactly the config of FilterList.effects[1].
        assertEquals(FilterList.effects[1].getConfig(), config(main));
        AppFlow.click(main, R.id.fabDone);
        Bitmap saved = save();
        // The saved image keeps the 400 px source width.
        assertEquals(400, saved.getWidth());
    }

    @Test
    public void premiumEffectStaysLockedUntilPurchased() {
        AppFlow.click(main, R.id.effects);
        View premium = item(main, R.id.rvFilters, 6);
        // Item 6 shows the lock; tapping it opens the upgrade dialog and leaves effect 6 unset.
        assertEquals(View.VISIBLE, premium.findViewById(R.id.lock).getVisibility());
        premium.performClick();
        AppFlow.idle(100);
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertTrue(upgrade.isShowing());
        assertNotEquals(FilterList.effects[6].getConfig(), config(main));
        upgrade.dismiss();

        PreferenceStore.getInstance().setPurchased(main, true);
        item(main, R.id.rvFilters, 6).performClick();
        // After the purchase flag is set, the same item applies effect 6.
        assertEquals(FilterList.effects[6].getConfig(), config(main));
    }

    @Test
    public void savesAgainAfterComingBack() {
        save();
        // The second save must again start a done screen and write a readable file after the
        // first.
        save();
    }

    @Test
    public void cropSavesTheCutPart() {
        AppFlow.click(main, R.id.crop);
        UCropActivity crop = AppFlow.openForResult(main, UCropActivity.class);
        // In the crop layout, root child 1 is the crop view and child 1 of root child 0 is the
        // view clicked to confirm.
        ViewGroup root = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        View cropView = root.getChildAt(1);
        // The photo fills the width; the right edge is dragged a quarter of the way in.
        float width = cropView.getWidth(), y = cropView.getHeight() / 2f;
        // The drag starts 1 px inside the right edge and ends three quarters across, at
        // mid-height.
        drag(cropView, width - 1, y, width * 0.75f, y);
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
        AppFlow.deliver(main, crop);
        AppFlow.idle(1000);
        Bitmap saved = save();
        // Cutting a quarter from 400 px leaves 300, within 2; the height stays 300.
        assertEquals(300, saved.getWidth(), 2);
        assertEquals(300, saved.getHeight());
    }

    @Test
    public void borderIsDrawnAtTheEdge() throws Exception {
        SubActivity border = openTool(R.id.border);
        item(border, R.id.rvOverlay, 2).performClick();
        finishTool(border);
        Bitmap saved = save();
        // Overlay item 2 must leave black at x 2 while x 100 keeps the blue of the photo.
        assertNear(Color.BLACK, saved.getPixel(2, 150));
        assertNear(Color.BLUE, saved.getPixel(100, 150));
    }

    @Test
    public void blurSoftensWhereStroked() throws Exception {
        SubActivity blur = openTool(R.id.tilt);
        View second = blur.findViewById(R.id.second);
        float x = second.getWidth() / 2f, y = second.getHeight() / 2f;
        // An 80 px horizontal stroke through the centre of the second view.
        drag(second, x - 40, y, x + 40, y);
        finishTool(blur);
        Bitmap saved = save();
        // Just left of where blue meets red: mixed along the stroke, still blue away from it.
        int left = saved.getWidth() / 2 - 3;
        // Red above 0x30 at mid-height shows red mixed in along the stroke, while row 10 keeps red
        // below 0x10.
        assertTrue(Color.red(saved.getPixel(left, saved.getHeight() / 2)) > 0x30);
        assertTrue(Color.red(saved.getPixel(left, 10)) < 0x10);
    }

    @Test
    public void squareFitSavesASquare() throws Exception {
        SubActivity square = openTool(R.id.squareFit);
        item(square, R.id.rvColors, 1).performClick();
        finishTool(square);
        Bitmap saved = save();
        // Width and height must match once the square tool finishes.
        assertEquals(saved.getWidth(), saved.getHeight());
        // The chosen black shows above the photo, which is wider than high.
        assertNear(Color.BLACK, saved.getPixel(saved.getWidth() / 4, 5));
        assertNear(Color.BLUE, saved.getPixel(saved.getWidth() / 4, saved.getHeight() / 2));
    }

    @Test
    public void adjustReturnsTheRenderedImage() throws Exception {
        SubActivity adjust = openTool(R.id.adjust);
        View bar = adjust.findViewById(R.id.sbValue);
        // Brightness runs from -1 to 1; a tap three quarters along sets about 0.5.
        drag(bar, bar.getWidth() * 0.75f, bar.getHeight() / 2f, bar.getWidth() * 0.75f, bar.getHeight() / 2f);
        // A drag with equal start and end is a tap; the config must start with the brightness the
        // tap sets.
        assertTrue(config(adjust).startsWith("@adjust brightness 0.5"));
        AppFlow.click(adjust, R.id.fabDone);
        String result = shadowOf(adjust).getResultIntent().getStringExtra("PATH");
        // The tool returns a newly written file under PATH, not the source photo.
        assertNotEquals(photo, result);
        assertTrue(new File(result).exists());
        AppFlow.deliver(main, adjust);
        AppFlow.idle(1000);
        save();
    }

    @Test
    public void adjustLeftAtOnceRunsNothingAfterward() {
        AppFlow.click(main, R.id.adjust);
        Intent intent = shadowOf(main).peekNextStartedActivityForResult().intent;
        // The tool screen is created and torn down at once; the idle runs any posted work, and the
        // test passes if nothing throws.
        Robolectric.buildActivity(SubActivity.class, intent).setup().pause().stop().destroy();
        AppFlow.idle(1000);
    }

    @Test
    public void textIsDrawnOnOneLine() {
        AppFlow.click(main, R.id.text);
        ((EditText) main.findViewById(R.id.textSelected)).setText("Hello");
        // Two Done clicks come before the one inside save.
        AppFlow.click(main, R.id.fabDone);
        AppFlow.click(main, R.id.fabDone);
        Bitmap saved = save();
        // The white letters of one line span about 40 rows; wrapped onto two, about 90.
        int top = saved.getHeight(), bottom = 0;
        for (int y = 0; y < saved.getHeight(); y++) {
            for (int x = 0; x < saved.getWidth(); x++) {
                int pixel = saved.getPixel(x, y);
                // Only near-white pixels, each channel above 200, count, so the pure blue and red
                // of the photo never extend the range.
                if (Color.red(pixel) > 200 && Color.green(pixel) > 200 && Color.blue(pixel) > 200) {
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // bottom > top also fails when no white pixel was found, since bottom then stays 0 and top
        // at the height.
        assertTrue(bottom > top && bottom - top < 60);
    }

    @Test
    public void stickerIsDrawnIntoTheImage() {
        AppFlow.click(main, R.id.sticker);
        ViewPager pager = main.findViewById(R.id.vpSticker);
        RecyclerView stickers = pager.getChildAt(0).findViewById(R.id.recyclerView);
        // Taps the first sticker on the first pager page.
        stickers.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppFlow.idle(100);
        AppFlow.click(main, R.id.fabDone);
        // The gold sticker sits in the middle, where the photo has no green.
        assertTrue(Color.green(save().getPixel(200, 150)) > 0x80);
    }
}
