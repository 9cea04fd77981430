// Stand-in for the Pangle/ByteDance "pgl" security SDK's entry class (com.pgl.sys.ces.a).
// There is no such SDK on this host, so meta() has no device token and answers an empty string.
package com.pgl.sys.ces;

import android.content.Context;

public class a_2 {
    public static Object meta(int code, Context context, Object extra) {
        return "";
    }
}
