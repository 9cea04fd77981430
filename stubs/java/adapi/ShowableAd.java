// Stand-in for Unity Ads' bundled GMA server-side-bidding adapter (com.unity3d.ads:unity-ads,
// com.unity3d.scar.adapter.common.IScarAd): an ad that can be shown on an activity.
package adapi;

import android.app.Activity;

public interface ShowableAd {
    void show(Activity activity);
}
