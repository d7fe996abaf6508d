// Stand-in for the ad network's request (com.google.android.gms.ads); ad services are not rebuilt,
// so a request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
