// Stand-in for SafeDK's instrumentation bridge (com.safedk.android.internal.DexBridge, AppLovin
// SafeDK; no public artifact). The hook does nothing, as on a device without SafeDK.
package com.safedk.android.internal;

import android.content.Context;

public class DexBridge {
    public static void appClassOnCreateBefore(Context context) {
    }
}
