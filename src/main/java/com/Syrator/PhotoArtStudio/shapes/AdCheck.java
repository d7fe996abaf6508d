/*
 * Gson-mapped reply of the ad-check call: the JSON key "ad" fills the one flag, which getEnabled
 * and setEnabled read and write under another name.
 */
package com.Syrator.PhotoArtStudio.shapes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdCheck implements Serializable {
    @SerializedName("ad")
    @Expose
    public boolean ad;

    public AdCheck(boolean ad) {
        this.ad = ad;
    }

    public void setEnabled(boolean enabled) {
        this.ad = enabled;
    }

    public boolean getEnabled() {
        return ad;
    }
}
