// Stand-in for Unity Ads' bundled GMA server-side-bidding adapter (com.unity3d.ads:unity-ads,
// IAdsErrorHandler): receives the adapter's errors.
package adevents;

public interface ErrorHandler {
    void handleError(AdErrors error);
}
