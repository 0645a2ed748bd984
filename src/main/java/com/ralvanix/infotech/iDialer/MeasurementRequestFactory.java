/*
 * Offers static factories for builders of the Android ad services measurement API, plus two empty
 * methods. Each factory returns a new builder that the caller fills in and builds.
 */
package com.ralvanix.infotech.iDialer;

import android.adservices.measurement.DeletionRequest;
import android.adservices.measurement.WebSourceParams;
import android.adservices.measurement.WebSourceRegistrationRequest;
import android.adservices.measurement.WebTriggerParams;
import android.net.Uri;

import java.util.List;

public abstract class MeasurementRequestFactory {
    public static void noOpMeasurement() {
    }

    public static void noOpMeasurementSecondary() {
    }

    public static DeletionRequest.Builder newDeletionRequestBuilder() {
        return new DeletionRequest.Builder();
    }

    public static WebSourceParams.Builder newWebSourceParamsBuilder(Uri uri) {
        return new WebSourceParams.Builder(uri);
    }

    /**
     * The list holds WebSourceParams, for example ones built through newWebSourceParamsBuilder.
     * The Uri is the top-origin URI of the registration request.
     */
    public static WebSourceRegistrationRequest.Builder newWebSourceRegistrationRequestBuilder(List list, Uri uri) {
        return new WebSourceRegistrationRequest.Builder(list, uri);
    }

    public static WebTriggerParams.Builder newWebTriggerParamsBuilder(Uri uri) {
        return new WebTriggerParams.Builder(uri);
    }
}
