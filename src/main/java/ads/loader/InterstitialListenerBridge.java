/*
 * Turns Google Mobile Ads AdListener callbacks into calls on an adevents.AdEventListener. The
 * caller attaches adListener to the ad, and each event then goes straight to delegate. A load is
 * also passed to loadCallback when that field is set at that moment.
 */
package ads.loader;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

/**
 * Bridge between {@link AdListener} and {@link adevents.AdEventListener}
 */
public class InterstitialListenerBridge {

    public adevents.AdEventListener delegate;
    /**
     * Forwards every ad event to the delegate, which must be non-null. On a successful load, the
     * current load callback is also notified.
     */
    public AdListener adListener = new AdListener() {

        @Override
        public void onAdClicked() {
            delegate.onAdClicked();
        }


        @Override
        public void onAdClosed() {
            delegate.onAdClosed();
        }


        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            int errCode = adError.getCode();
            // The error's toString text is passed on as the message, together with the code.
            String message = adError.toString();
            delegate.onAdFailedToLoad(errCode, message);
        }


        @Override
        public void onAdLoaded() {
            delegate.onAdLoaded();
            // notify the load callback, if one is set
            adapi.AdLoadCallback callback = loadCallback;
            if (callback != null) {
                callback.onAdLoaded();
            }
        }


        @Override
        public void onAdOpened() {
            delegate.onAdOpened();
        }
    };
    /**
     * Null until someone assigns it; while it is null, a load reaches only the delegate.
     */
    public adapi.AdLoadCallback loadCallback;

    public InterstitialListenerBridge(InterstitialAd interstitialAd, adevents.AdEventListener delegate) {
        this.delegate = delegate;
    }
}
