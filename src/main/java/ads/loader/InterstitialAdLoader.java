/*
 * Wraps one interstitial ad from the ads library. The constructor creates the ad for the
 * application's context and ad unit, and wraps the caller's event listener in a listener bridge.
 * The inherited load() builds the request and hands it to requestAd, which connects the ad to the
 * bridge before loading. show() displays the ad only after it has finished loading; otherwise it
 * reports an error.
 */
package ads.loader;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Ad loader for Google Interstitial Ad.
 */
public class InterstitialAdLoader extends AbstractAdLoader {

    public InterstitialAd interstitialAd;
    public InterstitialListenerBridge listenerBridge;

    /**
     * The argument order differs from the superclass constructor: config comes before metadata
     * here, and the two are swapped when passed up.
     */
    public InterstitialAdLoader(Context context,
                                adconfig.AdConfig config,
                                adapi.AdMetadata metadata,
                                adevents.ErrorHandler errorHandler,
                                adevents.AdEventListener adDelegate) {
        super(context, metadata, config, errorHandler);
        this.interstitialAd = new InterstitialAd(this.context);
        interstitialAd.setAdUnitId(metadata.adUnitId);
        listenerBridge = new InterstitialListenerBridge(interstitialAd, adDelegate);
    }


    @Override
    public void show(Activity activity) {
        // Calling show too early, before loading completes or after a failed load, reports
        // adNotLoaded through the error handler instead of showing anything.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            errorHandler.handleError(adevents.AdErrors.adNotLoaded(metadata));
        }
    }

    @Override
    public void requestAd(adapi.AdLoadCallback adLoadCallback, AdRequest request) {
        // The listener and the callback are set before loadAd so that load events raised by the
        // request reach the bridge and the current callback; a later request replaces the stored
        // callback.
        interstitialAd.setAdListener(listenerBridge.adListener);
        listenerBridge.loadCallback = adLoadCallback;
        interstitialAd.loadAd(request);
    }

}
