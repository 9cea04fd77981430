// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads 19.7/19.8): SDK initialisation, which completes
// at once.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    /**
     * Does nothing, unlike the library, which starts setting up the SDK.
     */
    public static void initialize(Context context) {
    }
}
