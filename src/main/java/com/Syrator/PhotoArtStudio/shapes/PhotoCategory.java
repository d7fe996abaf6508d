/*
 * Named group of photo templates; the constructor's name argument is stored in title.
 */
package com.Syrator.PhotoArtStudio.shapes;

import java.io.Serializable;
import java.util.ArrayList;

public class PhotoCategory implements Serializable {
    public ArrayList<PhotoTemplate> photos;
    public String title;

    public PhotoCategory(String name, ArrayList<PhotoTemplate> photos) {
        this.title = name;
        this.photos = photos;
    }
}
