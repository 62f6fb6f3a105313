// Stand-in for the Google Mobile Ads SDK: told about a banner's load, click and open.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
