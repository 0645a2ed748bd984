// Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (Google Mobile Ads),
// not the real SDK.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {

    /** Adapter class name to its start-up status. */
    Map<String, AdapterStatus> getAdapterStatusMap();
}
