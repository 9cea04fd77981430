// Stand-in for an obfuscated internal of the Ogury/Presage ads SDK (com.ogury.ed.internal.ie).
// The SDK is not present, so its hook does nothing.
package com.ogury.ed.internal;

public class ie {
    public static void e() {
    }
}
