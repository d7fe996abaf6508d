package com.Syrator.PhotoArtStudio;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.Syrator.PhotoArtStudio.ui.MainActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import adserver.AdServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric as a person would: the home screen with permissions granted,
 * photos on the device, the picker, and the sub-screens whose results go back to the screen that
 * asked.
 */
public final class AppFlow {
    private static AdServer adServer;
    /**
     * The folder the ads stand-in serves, a copy of stubs/adserver/data that a test may change.
     */
    public static File adData;

    private AppFlow() {
    }

    /**
     * Points the app at the ads stand-in on this machine, started once for all tests, serving
     * its data as shipped.
     */
    public static void useAdServer() throws IOException {
        if (adServer == null) {
            adData = Files.createTempDirectory("ads").toFile();
            adServer = new AdServer(adData);
        }
        for (File file : new File("stubs/adserver/data").listFiles())
            Files.copy(file.toPath(), new File(adData, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        System.setProperty("ads.baseUrl", adServer.getBaseUrl());
        PhotoStudioArtApp.adSettings.setEnabled(true);
        PhotoStudioArtApp.homeAds = null;
    }

    /**
     * Opens MainActivity, its home screen shown, with storage and camera allowed.
     */
    public static MainActivity startMain() throws Exception {
        useAdServer();
        newStorage();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        return main;
    }

    /**
     * Each test has its own storage folder, while FileProvider keeps the first one it saw for
     * the whole run: it forgets it here, as a device never needs. Robolectric has no media store:
     * an empty one stands in.
     */
    public static void newStorage() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Robolectric.setupContentProvider(EmptyMediaStore.class, MediaStore.AUTHORITY);
    }

    public static class EmptyMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return new MatrixCursor(projection);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Lets the main thread run what is due within the given time.
     */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Lets the given real time pass while the main thread runs, for answers from other threads.
     */
    public static void settle(long millis) throws InterruptedException {
        for (long i = 0; i < millis; i += 10) {
            Thread.sleep(10);
            idle(0);
        }
    }

    /**
     * Runs the main thread until the condition holds, for work done on other threads.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertTrue("condition not reached", condition.call());
    }

    /**
     * The number of image views within the view that show a loaded picture.
     */
    public static int loadedCells(View view) {
        if (view instanceof ImageView)
            return ((ImageView) view).getDrawable() instanceof BitmapDrawable ? 1 : 0;
        int n = 0;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                n += loadedCells(((ViewGroup) view).getChildAt(i));
        return n;
    }

    /**
     * Writes a photo of one colour to the device's pictures folder and gives its path.
     */
    public static String writePhoto(String name, int width, int height, int color) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file.getPath();
    }

    /**
     * In the picker that the activity opened, taps the photos in that order and applies; the
     * result goes back to the activity.
     */
    public static void pick(Activity from, String... paths) {
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, request.intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(0);
        for (String path : paths) {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (((File) grid.getAdapter().getItem(i)).getPath().equals(path))
                    grid.performItemClick(null, i, i);
            }
        }
        ((Button) root.getChildAt(1)).performClick();
        deliver(from, request, picker);
    }

    /**
     * Opens the screen that the activity started for a result.
     */
    public static <T extends Activity> T openForResult(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        return screen;
    }

    /**
     * Hands the result of the finished screen back to the activity that started it.
     */
    public static void deliver(Activity from, Activity finished) {
        deliver(from, shadowOf(from).getNextStartedActivityForResult(), finished);
    }

    private static void deliver(Activity from, ShadowActivity.IntentForResult request, Activity finished) {
        assertTrue("the screen did not finish", finished.isFinishing());
        shadowOf(from).receiveResult(request.intent, shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        idle(0);
    }

    /**
     * The screen the activity shows in its fragment container.
     */
    public static Fragment screen(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("no view to click", view != null && view.performClick());
        idle(1000);
    }
}
