/*
 * Holds the list of photo categories, each carrying its own templates, as one Serializable object.
 */
package com.Syrator.PhotoArtStudio.shapes;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryResponse implements Serializable {
    public ArrayList<PhotoCategory> categories;

    public CategoryResponse(ArrayList<PhotoCategory> categories) {
        this.categories = categories;
    }
}
