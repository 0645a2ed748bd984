// Stand-in for com.google.android.ump.ConsentInformation (Google User Messaging Platform), not the
// real SDK. The app's consent callbacks (ConsentListener) only need its listener types; nothing
// in the app requests a consent-info update (GDPRChecker holds the status alone).
package com.google.android.ump;

public interface ConsentInformation {

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
