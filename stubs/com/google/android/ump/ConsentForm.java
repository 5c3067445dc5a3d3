/* Stand-in for Google's User Messaging Platform SDK (not on Maven Central): only the members MyAdMobAds calls. */
package com.google.android.ump;

import android.app.Activity;

/** Showing the form ends at once with the player dismissing it. */
public class ConsentForm {
    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
