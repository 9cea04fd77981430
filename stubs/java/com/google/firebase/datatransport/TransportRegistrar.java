// Stands in for Firebase datatransport's TransportRegistrar (firebase-datatransport), an analytics
// transport: only the member the registrar lambda group calls, create(container), which the
// published class does not have. Plain stand-in: it builds a transport factory for the app context
// that sends nothing anywhere.
package com.google.firebase.datatransport;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;

public class TransportRegistrar {

    public static Object create(ComponentContainer container) {
        return new TransportFactory(container.get(Context.class).getApplicationContext(), "cct");
    }

    /** The transport component: the destination it was made for, and its context. */
    public static final class TransportFactory {
        /**
         * A plain holder with no getTransport; the library's TransportFactory is an interface that
         * hands out transports.
         */
        public final Context context;
        public final String destination;

        public TransportFactory(Context context, String destination) {
            this.context = context;
            this.destination = destination;
        }
    }
}
