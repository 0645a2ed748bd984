/*
 * ConsentListener is one object that can be registered for three User Messaging Platform
 * callbacks: consent form loaded, consent info updated and consent info update failed. Each
 * callback forwards its argument, if it has one, to a static GDPRChecker method together with the
 * stored checker.
 */
package com.ralvanix.infotech.iDialer;

import com.ralvanix.infotech.iDialer.Ads.GDPRChecker;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener, ConsentInformation.OnConsentInfoUpdateSuccessListener, ConsentInformation.OnConsentInfoUpdateFailureListener {

    /**
     * The checker passed to every forwarded callback. It is fixed at construction.
     */
    public final GDPRChecker gdprChecker;



    public ConsentListener(final GDPRChecker gdprChecker) {
        this.gdprChecker = gdprChecker;
    }

    @Override
    public void onConsentFormLoadSuccess(final ConsentForm consentForm) {
        GDPRChecker.onFormLoaded(this.gdprChecker, consentForm);
    }

    @Override
    public void onConsentInfoUpdateFailure(final FormError formError) {
        GDPRChecker.onInfoUpdateFailed(this.gdprChecker, formError);
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        GDPRChecker.onInfoUpdateSucceeded(this.gdprChecker);
    }
}
