/*
 * Full-screen content callback whose three event hooks do nothing. Its constructor takes the
 * app-open load callback but keeps no reference to it.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class FullScreenAdCallback extends FullScreenContentCallback {
    @Override
    public void onAdDismissedFullScreenContent() {
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }

    public FullScreenAdCallback(AppOpenLoadCallback loadCallback) {}
}
