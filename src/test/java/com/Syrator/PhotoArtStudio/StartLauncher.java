/*
 * Starts a local AdServer, points the ads.baseUrl system property at it, and runs SplashActivity
 * for 3 s. It then builds MainActivity from the intent the splash started and renders that window
 * into a PNG. The property is set before the splash is built, and the server stays up until the
 * picture is written.
 */
package com.Syrator.PhotoArtStudio;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.Syrator.PhotoArtStudio.ui.MainActivity;
import com.Syrator.PhotoArtStudio.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import adserver.AdServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a person would, with the ads stand-in on this machine: the splash, its 3 s,
 * then the home screen, of which it writes a picture to target/home-screen.png. Not a test: the
 * README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartLauncher {

    @Test
    public void start() throws Exception {
        // The data path is relative to the working directory, so the run must start from the
        // folder that holds stubs/ and target/.
        AdServer server = new AdServer(new File("stubs/adserver/data"));
        System.setProperty("ads.baseUrl", server.getBaseUrl());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent intent;
        // The loop skips any other started activity, such as the house ad. If MainActivity was
        // never started, the queue runs dry and intent.getComponent() fails on null.
        do {
            intent = shadowOf(splash).getNextStartedActivity();
        } while (!intent.getComponent().getClassName().equals(MainActivity.class.getName()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // One more second of main-looper time lets work posted during setup run before the window
        // is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View screen = main.getWindow().getDecorView();
        // At xxhdpi (3 px per dp), the w411dp-h891dp qualifiers give a screen of 1233 by 2673 px,
        // and ARGB_8888 keeps transparency for the PNG.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/home-screen.png");
        // FileOutputStream does not create folders, so target/ must already exist.
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Bitmap.compress ignores the quality value of 100.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The home screen is shown; its picture: " + file.getAbsolutePath());
        server.stop();
    }
}
