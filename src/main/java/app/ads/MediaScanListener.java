/*
 * Scan-completion listener whose callback ignores the scanned path and resulting URI and does
 * nothing.
 */
package app.ads;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Listener for MediaScanner callback (no-op).
 */
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path, Uri uri) {
        // no-op
    }
}
