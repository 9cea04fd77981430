// Stands in for Firebase heartbeat's DefaultHeartBeatController under its obfuscated name, with the
// (Context, persistence key, consumers, user-agent provider) constructor the registrar lambda calls;
// the published class (firebase-common) keeps that constructor private. Holds what it was built from.
package v4;

import android.content.Context;

import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.inject.Provider;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.util.Set;

/**
 * This class only keeps its arguments, unlike Firebase's controller, which stores heartbeats and
 * builds the heartbeat header.
 */
public class e {
    public final Context applicationContext;
    public final String persistenceKey;
    public final Set<HeartBeatConsumer> consumers;
    public final Provider<UserAgentPublisher> userAgentProvider;

    public e(Context context, String persistenceKey, Set<HeartBeatConsumer> consumers,
             Provider<UserAgentPublisher> userAgentProvider) {
        this.applicationContext = context.getApplicationContext();
        this.persistenceKey = persistenceKey;
        this.consumers = consumers;
        this.userAgentProvider = userAgentProvider;
    }
}
