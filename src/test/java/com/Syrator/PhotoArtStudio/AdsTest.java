/*
 * Robolectric tests of the ads, the rate prompt and the home screen's cleanup. Each test starts
 * with AppFlow.useAdServer, which restores the served files from stubs/adserver/data, points
 * ads.baseUrl at the local server, turns adSettings back on and clears homeAds, so no test sees
 * another's changes. A test may then overwrite a served file with serve before it builds a screen.
 * The ad check and the pictures come back on other threads, so the tests move the main looper on
 * with AppFlow's idle, settle and waitFor before they assert.
 */
package com.Syrator.PhotoArtStudio;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.Syrator.PhotoArtStudio.helpers.PreferenceStore;
import com.Syrator.PhotoArtStudio.ui.InterstitialActivity;
import com.Syrator.PhotoArtStudio.ui.MainActivity;
import com.Syrator.PhotoArtStudio.ui.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdsTest {

    @Before
    public void setUp() throws Exception {
        AppFlow.useAdServer();
    }

    /**
     * Replaces what useAdServer copied for that file, as UTF-8, until the next useAdServer call,
     * which startMain also makes.
     */
    private void serve(String file, String body) throws Exception {
        Files.write(new File(AppFlow.adData, file).toPath(), body.getBytes("UTF-8"));
    }

    /**
     * The classes of the activities the splash started, last first.
     */
    private String startedAfterSplash() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The real wait lets the ad check's answer reach the main thread; the three idle seconds
        // then run whatever the splash posted with a delay.
        AppFlow.settle(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        StringBuilder started = new StringBuilder();
        // Each test builds a new splash, so only the activities this splash started are read here,
        // joined with single spaces.
        for (Intent intent; (intent = shadowOf(splash).getNextStartedActivity()) != null; )
            started.append(intent.getComponent().getShortClassName()).append(' ');
        return started.toString().trim();
    }

    @Test
    public void theAdCheckDecidesWhetherTheSplashOpensTheHouseAd() throws Exception {
        assertEquals(".ui.InterstitialActivity .ui.MainActivity", startedAfterSplash());

        // With ads turned off by the server, the splash skips the ad screen and the off setting is
        // kept.
        serve("adCheck.php", "{\"ad\": false}");
        assertEquals(".ui.MainActivity", startedAfterSplash());
        assertFalse(PhotoStudioArtApp.adSettings.getEnabled());
    }

    @Test
    public void aFailedOrEmptyAdCheckKeepsTheSettings() throws Exception {
        // Without the file the check fails; an empty body is the other failed case, and both leave
        // adSettings as setUp left it, enabled.
        new File(AppFlow.adData, "adCheck.php").delete();
        assertEquals(".ui.InterstitialActivity .ui.MainActivity", startedAfterSplash());

        serve("adCheck.php", "");
        assertEquals(".ui.InterstitialActivity .ui.MainActivity", startedAfterSplash());
    }

    @Test
    public void theHouseAdShowsTheServersPictureAndOpensItsStorePage() throws Exception {
        InterstitialActivity ad = Robolectric.buildActivity(InterstitialActivity.class).setup().get();
        final ImageView image = (ImageView) ad.findViewById(R.id.imageView);
        // The picture loads off the main thread, so the test polls until the image view holds it.
        AppFlow.waitFor(() -> image.getDrawable() != null);
        assertEquals(2, PhotoStudioArtApp.homeAds.size());

        image.performClick();
        Intent store = shadowOf(ad).getNextStartedActivity();
        assertEquals("market://details?id=com.example.photobooth", store.getDataString());
        assertTrue(ad.isFinishing());

        // The next opening shows the next ad; the cross closes it.
        InterstitialActivity next = Robolectric.buildActivity(InterstitialActivity.class).setup().get();
        // Each new ad screen shows the next of the two ads, so this click leads to the second
        // store page.
        next.findViewById(R.id.imageView).performClick();
        assertEquals("market://details?id=com.example.sketchpad", shadowOf(next).getNextStartedActivity().getDataString());
        InterstitialActivity third = Robolectric.buildActivity(InterstitialActivity.class).setup().get();
        // The cross only closes the screen: it finishes and starts nothing.
        third.findViewById(R.id.cross).performClick();
        assertTrue(third.isFinishing());
        assertNull(shadowOf(third).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkTheHouseAdClosesAndTheBannerHides() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the ad screen finishes as soon as it is set up, and the home
        // screen's banner is hidden.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertTrue(Robolectric.buildActivity(InterstitialActivity.class).setup().get().isFinishing());
        assertEquals(View.GONE, AppFlow.startMain().findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void theBannerShowsUntilTheAppIsPurchased() throws Exception {
        MainActivity main = AppFlow.startMain();
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
        // The banner follows the flag passed in while the app is not purchased.
        main.updateAdVisibility(false);
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());

        PreferenceStore.getInstance().setPurchased(main, true);
        // Once purchased, even true keeps the banner hidden.
        main.updateAdVisibility(true);
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void theRatePromptAsksOnTheThirdLaunch() throws Exception {
        // Each startMain is one launch; no dialog appears on the first two, one appears on the
        // third.
        AppFlow.startMain();
        AppFlow.startMain();
        assertNull(ShadowDialog.getLatestDialog());
        AppFlow.startMain();
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theHomeScreenClearsLeftoverTempFiles() throws Exception {
        File temp = com.Syrator.PhotoArtStudio.helpers.FileManager.getInstance().getTempDir();
        temp.mkdirs();
        assertTrue(new File(temp, "IMG_1.jpg").createNewFile());
        AppFlow.startMain();
        // The whole temp folder is gone, not only the file in it.
        assertFalse(temp.exists());
    }
}
