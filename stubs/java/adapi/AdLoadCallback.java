// Stand-in for Unity Ads' bundled GMA server-side-bidding adapter (com.unity3d.ads:unity-ads,
// IScarLoadListener): told when an ad has loaded.
package adapi;

public interface AdLoadCallback {
    void onAdLoaded();
}
