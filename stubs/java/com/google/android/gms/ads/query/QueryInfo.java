// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads 19.7/19.8): the signals query of a server-side
// bidding request (only used as a type and value).
package com.google.android.gms.ads.query;

public class QueryInfo {
}
