/*
 * Shared marker type for image and text layers; it adds nothing beyond Serializable.
 */
package com.Syrator.PhotoArtStudio.shapes;

import java.io.Serializable;

public interface Element extends Serializable {
}
