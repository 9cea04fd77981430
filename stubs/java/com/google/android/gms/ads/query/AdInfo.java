// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads 19.7/19.8): the query info and ad string of a
// server-side bidding request.
package com.google.android.gms.ads.query;

public class AdInfo {
    public final QueryInfo queryInfo;
    public final String adString;

    public AdInfo(QueryInfo queryInfo, String adString) {
        this.queryInfo = queryInfo;
        this.adString = adString;
    }
}
