package app.ads;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;

public final class ConsentHelper {

    public final Activity activity;
    /**
     * The constructor leaves this null. ConsentDismissListener reads it, so it must be assigned
     * first.
     */
    public ConsentInformation consentInformation;
    /** Set once the consent update has been requested. */
    public boolean requested;
    public boolean askingConsentFormInProgress = false;

    /**
     * Helper class constructor
     * @param activity Activity
     */
    public ConsentHelper(final Activity activity) {
        this.activity = activity;
    }
}
