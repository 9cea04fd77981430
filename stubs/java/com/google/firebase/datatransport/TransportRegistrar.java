// Stands in for Firebase datatransport's TransportRegistrar (firebase-datatransport), an analytics
// transport: only the member the registrar lambda group calls, a(container), which the published
// class does not have. Plain stand-in: it builds a transport factory for the app context that
// sends nothing anywhere.
package com.google.firebase.datatransport;

import android.content.Context;

import n4.d_2;

public class TransportRegistrar {

    public static Object a(d_2 container) {
        return new TransportFactory(container.a(Context.class).getApplicationContext(), "cct");
    }

    /** The transport component: the destination it was made for, and its context. */
    public static final class TransportFactory {
        public final Context context;
        public final String destination;

        public TransportFactory(Context context, String destination) {
            this.context = context;
            this.destination = destination;
        }
    }
}
