/*
 * Checks start-up under Robolectric. After 3 s of main-looper time, the splash has started both
 * InterstitialActivity and MainActivity, and MainActivity built from its intent shows HomeFrag.
 */
package com.Syrator.PhotoArtStudio;

import android.content.Intent;
import android.os.Looper;

import com.Syrator.PhotoArtStudio.ui.HomeFrag;
import com.Syrator.PhotoArtStudio.ui.InterstitialActivity;
import com.Syrator.PhotoArtStudio.ui.MainActivity;
import com.Syrator.PhotoArtStudio.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashLeadsToTheHomeScreen() throws Exception {
        AppFlow.useAdServer();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Delayed main-looper work runs only when the clock is advanced, so without this no
        // activity would have been started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // The house ad opens over the home screen, so it is the last one started.
        assertEquals(InterstitialActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The next call gives the activity started before the house ad; its intent is reused to
        // build MainActivity, as the system would.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(AppFlow.screen(main) instanceof HomeFrag);
    }
}
