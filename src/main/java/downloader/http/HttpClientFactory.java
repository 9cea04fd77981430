/*
 * Holds process-wide static state shared by the HTTP layer: a main-thread handler, the application
 * context, a debug flag, a user agent and one lazily built shared client.
 */
package downloader.http;

import android.content.Context;
import android.os.Handler;

import com.bytedance.sdk.component.b.b.v_2;

import java.util.concurrent.TimeUnit;

public class HttpClientFactory {

    public static volatile Handler mainHandler;

    public static Context appContext;
    public static v_2 client;
    public static boolean debugEnabled;
    public static String userAgent;

    /**
     * Builds the client on first call, passing 10,000 ms to each of three builder settings, then
     * returns that instance on every later call.
     */
    public static v_2 getClient() {
        if (client == null) {
            v_2.a_2 builder = new v_2.a_2();

            client = builder.a(10 * 1000L, TimeUnit.MILLISECONDS)
                    .b(10 * 1000L, TimeUnit.MILLISECONDS)
                    .c(10 * 1000L, TimeUnit.MILLISECONDS)
                    .a();
        }
        return client;

    }
}
