package app.ads;

import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

/**
 * consentHelper.consentInformation is read without a null check, so it must be set before the form is
 * dismissed.
 */
public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final Runnable onDone;
    public final ConsentHelper consentHelper;

    public ConsentDismissListener(
            ConsentHelper consentMsgHelper,
            final Runnable onDone) {
        this.consentHelper = consentMsgHelper;
        this.onDone = onDone;
    }

    /**
     * The error is only logged. onDone runs only when consent now allows ad requests.
     */
    @Override
    public void onConsentFormDismissed(FormError formError) {
        if (formError != null) {
            Log.d("ConsentMsgEUHelper", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
        }

        // Callback onDone
        if (null != onDone && consentHelper.consentInformation.canRequestAds()) {
            onDone.run();
        }
    }
}
