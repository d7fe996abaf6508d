package com.Syrator.PhotoArtStudio.helpers;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Where images are saved, and how they are decoded, captured from views and written.
 */
public class FileManager {

    private static FileManager instance;
    public final String imageExtension = ".jpg";

    private FileManager() {
    }

    public static FileManager getInstance() {
        if (instance == null) {
            instance = new FileManager();
        }

        return instance;
    }

    /**
     * The app's folder in the shared pictures directory; saved images go there.
     */
    public String getSaveDirectory() {
        return new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES), "PhotoArtStudio").getPath();
    }

    /**
     * Holds the camera's shots until they are saved; MainActivity empties it.
     */
    public File getTempDir() {
        return new File(getSaveDirectory(), ".Temp");
    }

    /**
     * A new file named after the current time, in the save directory (the stored one when a
     * context is given) or in its sub-folder. The folder is created; the file is not.
     */
    public File createFile(Context context, String folder, String extension) {
        File dir = new File(context == null ? getSaveDirectory() : PreferenceStore.getInstance().getSaveDirectoryPath(context));
        if (folder != null)
            dir = new File(dir, folder);
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + extension);
    }

    public File createFile(Context context, String extension) {
        return createFile(context, null, extension);
    }

    public Uri getUri(String path) {
        return Uri.fromFile(new File(path));
    }

    /**
     * Decodes the whole image; null when it cannot be read.
     */
    public Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Decodes the image at the largest power-of-two reduction that still covers width x height, so
     * a 4000x3000 photo asked at 1000x1000 comes at 1000x750. Null when it cannot be read.
     */
    public Bitmap decodeBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    public Bitmap decodeResource(Resources resources, int resId) {
        return BitmapFactory.decodeResource(resources, resId);
    }

    /**
     * The image scaled to fit width x height with its proportions kept, so a 400x300 photo asked at
     * 200x200 comes at 200x150; the collages size their pictures by it. Null when it cannot be
     * read.
     */
    public Bitmap loadSync(String path, int width, int height) {
        Bitmap bitmap = decodeBitmap(path, width, height);
        if (bitmap == null)
            return null;
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * loadSync off the main thread; the callback gets the bitmap, or null, on the main thread.
     */
    public AsyncTask<String, Void, Bitmap> loadAsync(final ResultCallback callback, String path, final int width, final int height) {
        return new AsyncTask<String, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(String... paths) {
                return loadSync(paths[0], width, height);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                callback.onResult(bitmap);
            }
        }.execute(path);
    }

    public Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The view as drawn on screen, at its own size.
     */
    public Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes PNG for a .png path and JPEG otherwise, creating the folders. Returns the path, or
     * null when writing failed.
     */
    public String saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            boolean png = path.toLowerCase().endsWith(".png");
            if (!bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out))
                return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return path;
    }

    /**
     * Removes what stands at the path and makes its folder, so that a save can go there.
     */
    public void prepareDestination(String path) {
        File file = new File(path);
        file.delete();
        file.getParentFile().mkdirs();
    }

    public boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /**
     * Lets the media store know of the file, so that galleries show it.
     */
    public void addToGallery(Context context, String path) {
        if (path != null)
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public void removeFromGallery(ContentResolver resolver, File file) {
        resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media.DATA + "=?", new String[]{file.getAbsolutePath()});
    }
}
