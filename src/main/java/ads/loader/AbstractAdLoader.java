package ads.loader;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.AdInfo;

/**
 * This class is a base class to load ad with {@linkplain #load(adapi.AdLoadCallback)} method.
 */
public abstract class AbstractAdLoader implements adapi.ShowableAd {

    public adevents.ErrorHandler errorHandler;
    public adconfig.AdConfig config;
    public Context context;
    public adapi.AdMetadata metadata;


    public AbstractAdLoader(Context context, adapi.AdMetadata metadata, adconfig.AdConfig adConfig, adevents.ErrorHandler errorHandler) {
        this.context = context;
        this.metadata = metadata;
        this.config = adConfig;
        this.errorHandler = errorHandler;
    }

    /**
     * Without a config, no request is made and the callback is never invoked. Only the error
     * handler hears about it.
     */
    public void load(adapi.AdLoadCallback adLoadCallback) {

        if (config != null) {
            // A non-null config also needs non-null metadata, because adString is read from it.
            AdInfo info = new AdInfo(config.queryInfo, metadata.adString);

            AdRequest request = new AdRequest.Builder().setAdInfo(info).build();
            requestAd(adLoadCallback, request);

        } else {
            errorHandler.handleError(adevents.AdErrors.missingQueryInfo(metadata));
        }
    }

    /** Loads an ad with the given request. */
    public abstract void requestAd(adapi.AdLoadCallback adLoadCallback, AdRequest request);
}
