/*
 * Robolectric tests of the camera screen. setUp opens the home screen through AppFlow.startMain
 * and taps btnCamera, so every test begins on CameraFrag. tapRow chooses a layout or a filter by
 * list position, press works the shutter by touch events, and the tests read which fragment the
 * container shows and its SELECTED_IMAGES argument to count the shots. The tests rely on row 3 of
 * rvFrames giving two shots and row 4 three, as in BorderOverlays.layouts.
 */
package com.Syrator.PhotoArtStudio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.Syrator.PhotoArtStudio.ui.CameraFrag;
import com.Syrator.PhotoArtStudio.ui.DoneFragment;
import com.Syrator.PhotoArtStudio.ui.EditFrag;
import com.Syrator.PhotoArtStudio.ui.MainActivity;
import com.Syrator.PhotoArtStudio.ui.MainFrag;
import com.Syrator.PhotoArtStudio.ui.SubActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraFlowTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        AppFlow.useAdServer();
        main = AppFlow.startMain();
        AppFlow.click(main, R.id.btnCamera);
    }

    private void tapRow(int list, int row, int clickable) {
        RecyclerView rv = main.findViewById(list);
        // Scrolling and idling first lets the list bind that row; a row not yet laid out has no
        // view holder, and the lookup gives null.
        rv.scrollToPosition(row);
        AppFlow.idle(100);
        assertTrue(rv.findViewHolderForAdapterPosition(row).itemView.findViewById(clickable).performClick());
        AppFlow.idle(1000);
    }

    /**
     * Presses the shutter and lets go after the given time.
     */
    private void press(long millis) {
        View shutter = main.findViewById(R.id.ivCapture);
        // Both events share the down time t, and the idle in between moves the clock by millis, so
        // the hold the app measures equals millis; the closing idle runs the shot's processing.
        long t = SystemClock.uptimeMillis();
        shutter.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        AppFlow.idle(millis);
        shutter.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, 10, 10, 0));
        AppFlow.idle(1000);
    }

    private int shotsInEditor() {
        // Counts the shot paths the screen shown after the last shot was opened with.
        return AppFlow.screen(main).getArguments().getStringArrayList("SELECTED_IMAGES").size();
    }

    @Test
    public void shotsOfTheChosenLayoutAreArrangedAndSaved() throws Exception {
        // Layout row 3 needs two shots, so the first press leaves the camera open and the second
        // opens MainFrag with both cells loaded.
        tapRow(R.id.rvFrames, 3, R.id.frame);
        tapRow(R.id.rvFilters, 1, R.id.filter_root);
        press(100);
        assertTrue(AppFlow.screen(main) instanceof CameraFrag);
        press(100);
        AppFlow.waitFor(() -> AppFlow.screen(main) instanceof MainFrag && AppFlow.loadedCells(main.findViewById(R.id.frame)) == 2);

        AppFlow.click(main, R.id.ivGoToShare);
        Intent done = shadowOf(main).getNextStartedActivity();
        // The share button starts an intent whose action names DoneFragment; a SubActivity built
        // from it shows the saved file's path.
        assertEquals(DoneFragment.class.getName(), done.getAction());
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, done).setup().get();
        String path = ((TextView) sub.findViewById(R.id.tvPath)).getText().toString();
        // The layout is square, both halves hold the camera's grey shot.
        Bitmap saved = BitmapFactory.decodeFile(path);
        // In the 1000 by 1000 layout the cells span 0 to 500 and 500 to 1000, so a quarter and
        // three quarters of the height fall in the middle of each half.
        assertEquals(saved.getWidth(), saved.getHeight());
        assertEquals(Color.GRAY, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 4));
        assertEquals(Color.GRAY, saved.getPixel(saved.getWidth() / 2, saved.getHeight() * 3 / 4));
    }

    @Test
    public void theSavedShotOpensInTheEditor() throws Exception {
        // With no layout chosen, one press is enough to finish.
        press(100);
        AppFlow.waitFor(() -> AppFlow.screen(main) instanceof MainFrag && AppFlow.loadedCells(main.findViewById(R.id.frame)) == 1);
        AppFlow.click(main, R.id.ivGoToMain);
        assertTrue(AppFlow.screen(main) instanceof EditFrag);
        // The editor gets one path as a string, and that file is not empty.
        assertTrue(new File(AppFlow.screen(main).getArguments().getString("SELECTED_IMAGES")).length() > 0);
    }

    @Test
    public void holdingTheShutterOverASecondTakesNoShot() throws Exception {
        // A 1500 ms hold is over a second, so no shot is taken and the camera stays open; the
        // short press after it then finishes the one-shot layout.
        press(1500);
        assertTrue(AppFlow.screen(main) instanceof CameraFrag);
        press(100);
        assertTrue(AppFlow.screen(main) instanceof MainFrag);
    }

    @Test
    public void anotherLayoutStartsTheShotsAnew() throws Exception {
        tapRow(R.id.rvFrames, 3, R.id.frame);
        press(100);
        // Changing to the three-shot layout drops the shot already taken, so three more presses
        // are needed and exactly three paths reach the editor.
        tapRow(R.id.rvFrames, 4, R.id.frame);
        press(100);
        press(100);
        assertTrue(AppFlow.screen(main) instanceof CameraFrag);
        press(100);
        assertEquals(3, shotsInEditor());
    }

    @Test
    public void theTimerTakesEveryShotOfTheLayout() throws Exception {
        tapRow(R.id.rvFrames, 3, R.id.frame);
        AppFlow.click(main, R.id.ivTimer);
        press(100);
        assertTrue(AppFlow.screen(main) instanceof CameraFrag);
        // After the single press the timer takes both of the layout's shots on its own within the
        // three idle seconds.
        AppFlow.idle(3000);
        assertEquals(2, shotsInEditor());
    }
}
