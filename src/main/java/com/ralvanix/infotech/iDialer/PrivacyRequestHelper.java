/*
 * Static wrappers over platform ad-services request builders and over handwriting setters on
 * EditText and SearchBar, each making one call and keeping no state.
 */
package com.ralvanix.infotech.iDialer;

import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.adservices.topics.GetTopicsRequest;
import android.net.Uri;
import android.widget.EditText;

import com.google.android.material.search.SearchBar;

import java.util.List;

public abstract class PrivacyRequestHelper {
    public static WebTriggerRegistrationRequest.Builder newWebTriggerRequestBuilder(List webTriggerParamsList, Uri destination) {
        return new WebTriggerRegistrationRequest.Builder(webTriggerParamsList, destination);
    }

    public static GetTopicsRequest.Builder newTopicsRequestBuilder() {
        return new GetTopicsRequest.Builder();
    }

    public static void noOpFirst() {
    }

    public static void enableHandwriting(EditText editText) {
        // A handwriting delegate receives handwriting that starts on a delegator view.
        editText.setIsHandwritingDelegate(true);
    }

    public static void setSearchBarHandwritingOffsets(SearchBar searchBar, float f, float f2) {
        // The arguments become the left and right offsets while top and bottom stay 0, so the
        // handwriting bounds widen only horizontally.
        searchBar.setHandwritingBoundsOffsets(f, 0.0f, f2, 0.0f);
    }

    public static void noOpSecond() {
    }
}
