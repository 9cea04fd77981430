// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads 19.7/19.8): an ad request and its builder.
package com.google.android.gms.ads;

import com.google.android.gms.ads.query.AdInfo;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public final AdInfo adInfo;

    AdRequest(Builder builder) {
        this.adInfo = builder.adInfo;
    }

    public static class Builder {
        AdInfo adInfo;

        public Builder setAdInfo(AdInfo adInfo) {
            this.adInfo = adInfo;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
