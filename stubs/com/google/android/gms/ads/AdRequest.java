/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest (not served here; ads are not rebuilt).
 * It carries nothing: there is no ad network behind it.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
