/*
 * Gson-mapped entry of the home-ad list: the JSON keys packageName and link fill the fields of the
 * same names, which the two getters return unchanged.
 */
package com.Syrator.PhotoArtStudio.shapes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeAd implements Serializable {

    @SerializedName("packageName")
    @Expose
    public String packageName;

    @SerializedName("link")
    @Expose
    public String link;

    public String getPackageName() {
        return packageName;
    }

    public String getLink() {
        return link;
    }
}
