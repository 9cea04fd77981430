/*
 * Robolectric tests of InterstitialAdLoader's failure paths. Every delegate event and every
 * error-callback message is recorded as a string in events, so both the order and the count can be
 * asserted. Under the test runtime a load ends in no fill, and a missing AdConfig stops the load
 * with an error before any request.
 */
package ads.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import adapi.AdMetadata;
import adconfig.AdConfig;
import adevents.AdEventListener;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdLoaderTest {
    /**
     * A fresh list for each test, because JUnit creates a new instance of the class for every test
     * method.
     */
    private final List<String> events = new ArrayList<>();

    private final AdEventListener delegate = new AdEventListener() {
        @Override public void onAdClicked() { events.add("clicked"); }
        @Override public void onAdClosed() { events.add("closed"); }
        @Override public void onAdFailedToLoad(int code, String message) { events.add("failed " + code); }
        @Override public void onAdLoaded() { events.add("loaded"); }
        @Override public void onAdOpened() { events.add("opened"); }
    };

    /**
     * Builds the loader with the fixed ad unit id "unit-1", so error messages can be checked for
     * it.
     */
    private InterstitialAdLoader loader(Activity activity, AdConfig config) {
        AdMetadata metadata = new AdMetadata();
        metadata.adUnitId = "unit-1";
        metadata.adString = "ad-string";
        return new InterstitialAdLoader(activity, config, metadata,
                error -> events.add("error " + error.message), delegate);
    }

    @Test
    public void loadEndsInFailedLoadAndShowBeforeLoadIsAnError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAdLoader loader = loader(activity, new AdConfig());
        loader.load(() -> events.add("callback"));
        // "No fill" reaches the delegate with its code; the load callback is not told.
        assertEquals(1, events.size());
        assertEquals("failed " + AdRequest.ERROR_CODE_NO_FILL, events.get(0));

        // Showing after a failed load goes to the error callback, not the delegate, and the
        // message names the unit and says it is not loaded.
        loader.show(activity);
        assertEquals(2, events.size());
        assertTrue(events.get(1).startsWith("error ") && events.get(1).contains("unit-1"));
        assertTrue(events.get(1).contains("not loaded"));
    }

    @Test
    public void loadWithoutConfigReportsMissingQueryInfoOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With a null config there is exactly one error, and neither delegate events nor the load
        // callback follow.
        loader(activity, null).load(() -> events.add("callback"));
        assertEquals(1, events.size());
        assertTrue(events.get(0).startsWith("error ") && events.get(0).contains("query info"));
    }
}
