// Stands in for the OkHttp client repackaged inside the Pangle SDK (okhttp3.OkHttpClient and its
// Builder): keeps the three timeouts.
package com.bytedance.sdk.component.b.b;

import java.util.concurrent.TimeUnit;

public class v_2 {

    public final int connectTimeoutMillis;
    public final int readTimeoutMillis;
    public final int writeTimeoutMillis;

    v_2(a_2 builder) {
        this.connectTimeoutMillis = builder.connectTimeoutMillis;
        this.readTimeoutMillis = builder.readTimeoutMillis;
        this.writeTimeoutMillis = builder.writeTimeoutMillis;
    }

    /** The client builder. */
    public static class a_2 {
        int connectTimeoutMillis;
        int readTimeoutMillis;
        int writeTimeoutMillis;

        /** Connect timeout. */
        public a_2 a(long timeout, TimeUnit unit) {
            connectTimeoutMillis = (int) unit.toMillis(timeout);
            return this;
        }

        /** Read timeout. */
        public a_2 b(long timeout, TimeUnit unit) {
            readTimeoutMillis = (int) unit.toMillis(timeout);
            return this;
        }

        /** Write timeout. */
        public a_2 c(long timeout, TimeUnit unit) {
            writeTimeoutMillis = (int) unit.toMillis(timeout);
            return this;
        }

        /** Builds the client. */
        public v_2 a() {
            return new v_2(this);
        }
    }
}
