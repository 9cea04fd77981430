// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads 19.7/19.8): the error a failed load reports.
// noFill() is the one every load of these stand-ins ends with.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /**
     * The library's LoadAdError has no such factory.
     */
    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", MobileAds.ERROR_DOMAIN);
    }
}
