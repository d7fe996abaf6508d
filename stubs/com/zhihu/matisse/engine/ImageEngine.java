// Stand-in for the Matisse image picker (com.zhihu.matisse), which no registry serves: loads the
// picker's thumbnails.
package com.zhihu.matisse.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {
    /**
     * Shows the image at uri in imageView, decoded at about resize x resize pixels.
     */
    void loadThumbnail(Context context, int resize, ImageView imageView, Uri uri);
}
