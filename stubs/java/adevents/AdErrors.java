// Stand-in for Unity Ads' bundled GMA server-side-bidding adapter (com.unity3d.ads:unity-ads,
// GMAAdsError): an adapter error with its message; the factories name the two cases the loaders
// report.
package adevents;

import adapi.AdMetadata;

public class AdErrors {
    public final String message;

    public AdErrors(String message) {
        this.message = message;
    }

    public static AdErrors missingQueryInfo(AdMetadata metadata) {
        return new AdErrors("No query info for ad unit " + metadata.adUnitId);
    }

    public static AdErrors adNotLoaded(AdMetadata metadata) {
        return new AdErrors("Interstitial of ad unit " + metadata.adUnitId + " is not loaded");
    }
}
