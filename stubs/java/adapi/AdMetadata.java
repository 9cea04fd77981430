// Stand-in for Unity Ads' bundled GMA server-side-bidding adapter (com.unity3d.ads:unity-ads,
// ScarAdMetadata): the ad unit id and ad string of one placement.
package adapi;

public class AdMetadata {
    public String adUnitId;
    public String adString;
}
