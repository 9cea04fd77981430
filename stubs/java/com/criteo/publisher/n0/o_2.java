// Stands in for the Criteo SDK's PreconditionsUtil (ad SDK): a broken precondition is reported to
// the log, not thrown.
package com.criteo.publisher.n0;

import android.util.Log;

public final class o_2 {
    private o_2() {}

    public static void a(Exception exception) {
        Log.w("Criteo", exception.getMessage(), exception);
    }
}
