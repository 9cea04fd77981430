// Stand-in for Unity Ads' bundled GMA server-side-bidding adapter (com.unity3d.ads:unity-ads,
// IScarRewardedAdListenerWrapper): only used as a type.
package adevents;

public interface RewardedAdEventListener {
}
