package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Callback for full-screen ad dismiss / show failure — hands control back to the splash controller.
 */
public final class FullScreenDismissCallback extends FullScreenContentCallback {
    public final InterstitialLoadCallback loadCallback;

    public FullScreenDismissCallback(InterstitialLoadCallback loadCb) {
        this.loadCallback = loadCb;
    }

    /**
     * Dismissal and show failure both end the splash, so the app moves on whether or not the ad
     * was seen.
     */
    @Override
    public void onAdDismissedFullScreenContent() {
        loadCallback.controller.onSplashFinished();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        loadCallback.controller.onSplashFinished();
    }
}
