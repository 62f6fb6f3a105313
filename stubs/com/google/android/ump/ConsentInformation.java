// Stand-in for Google's User Messaging Platform: the consent state; an update always succeeds.
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {
    /** The user's answer: ads may be requested, as when no consent is required. A test sets false. */
    public static boolean adsAllowed = true;

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener successListener, OnConsentInfoUpdateFailureListener failureListener) {
        successListener.onConsentInfoUpdateSuccess();
    }

    public boolean canRequestAds() {
        return adsAllowed;
    }
}
