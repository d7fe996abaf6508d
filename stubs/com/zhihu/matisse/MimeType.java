// Stand-in for the Matisse image picker (com.zhihu.matisse), which no registry serves: the image
// types the picker can show, known by their file extensions.
package com.zhihu.matisse;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public enum MimeType {
    JPEG("jpg", "jpeg"),
    PNG("png");

    private final List<String> extensions;

    MimeType(String... extensions) {
        this.extensions = Collections.unmodifiableList(Arrays.asList(extensions));
    }

    /**
     * The lower-case file extensions of this type, without the dot.
     */
    public List<String> getExtensions() {
        return extensions;
    }

    public static Set<MimeType> of(MimeType type, MimeType... rest) {
        return EnumSet.of(type, rest);
    }
}
