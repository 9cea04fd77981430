// Stand-in for the AppLovin SDK entry point (com.applovin.sdk.AppLovinSdk). Initialisation
// completes at once.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    /**
     * Does nothing, where AppLovin starts initialising the SDK.
     */
    public static void initializeSdk(Context context) {
    }
}
