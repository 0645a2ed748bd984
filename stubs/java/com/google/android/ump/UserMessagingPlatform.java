// Stand-in for com.google.android.ump.UserMessagingPlatform (Google User Messaging Platform), not
// the real SDK. The app's consent callbacks (ConsentListener, MultiCallbackDispatcher) only need
// its listener types; nothing in the app loads a consent form.
package com.google.android.ump;

public final class UserMessagingPlatform {

    private UserMessagingPlatform() {
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }
}
