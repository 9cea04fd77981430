// Stand-in for Unity Ads' bundled GMA server-side-bidding adapter (com.unity3d.ads:unity-ads,
// QueryInfoMetadata): the signals query of a placement.
package adconfig;

import com.google.android.gms.ads.query.QueryInfo;

public class AdConfig {
    public QueryInfo queryInfo;
}
