/*
 * Builds Firebase ComponentRuntime instances by hand around a named FirebaseApp and checks what
 * the RegistrarFactory factories produce from them: the component registered for e.class gets the
 * context, the app's persistence key, the consumer set and a user agent provider; the transport
 * factory gets the context; and the installations component keeps one id per app. setUp and
 * tearDown create and delete the app, so each test gets a fresh one under the same name.
 */
package app.registrar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.components.Dependency;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.util.Collections;

import identity.IdProvider;
import lib.version.ConnectionStore;
import lib.version.LibraryVersion;
import lib.version.UserAgentProvider;
import v4.e;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegistrarFactoryTest {
    private Context context;
    private FirebaseApp app;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // A named app leaves the default app untouched; the name can be reused by the next test
        // only because tearDown deletes this app.
        app = FirebaseApp.initializeApp(context, new FirebaseOptions.Builder()
                .setApplicationId("1:123:android:abc").setApiKey("key").setProjectId("p").build(), "lib1");
    }

    @After
    public void tearDown() {
        app.delete();
    }

    @Test
    public void heartbeatControllerIsBuiltFromFourResolvedDependencies() {
        HeartBeatConsumer consumer = new HeartBeatConsumer() { };
        UserAgentProvider userAgent = new UserAgentProvider(
                Collections.singleton(new LibraryVersion("fire-core", "20.1.0")), new ConnectionStore(1));
        // Runnable::run keeps any work the runtime hands to its executor on this thread, and the
        // empty registrar list means only the components listed here exist.
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                Component.of(context, Context.class),
                Component.of(app, FirebaseApp.class),
                Component.intoSet(consumer, HeartBeatConsumer.class),
                Component.of(userAgent, UserAgentPublisher.class),
                Component.builder(e.class)
                        .add(Dependency.required(Context.class))
                        .add(Dependency.required(FirebaseApp.class))
                        .add(Dependency.setOf(HeartBeatConsumer.class))
                        .add(Dependency.requiredProvider(UserAgentPublisher.class))
                        .factory((com.google.firebase.components.ComponentFactory) RegistrarFactory.analyticsRegistrar)
                        .build());

        // Resolving e.class makes the runtime gather the four declared dependencies and call
        // analyticsRegistrar's create with them.
        e controller = runtime.get(e.class);
        assertSame(context, controller.applicationContext);
        assertEquals(app.getPersistenceKey(), controller.persistenceKey);
        assertEquals(Collections.singleton(consumer), controller.consumers);
        // The user agent joins each LibraryVersion's name and version with a slash; one entry
        // gives fire-core/20.1.0.
        assertEquals("fire-core/20.1.0", controller.userAgentProvider.get().getUserAgent());
    }

    @Test
    public void transportAndInstallationsComponents() {
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run, Collections.emptyList(),
                Component.of(context, Context.class), Component.of(app, FirebaseApp.class));
        TransportRegistrar.TransportFactory transport =
                (TransportRegistrar.TransportFactory) RegistrarFactory.transportRegistrar.create(runtime);
        assertSame(context, transport.context);

        // every id but 0 and 1 builds the installations component, whose id is kept per app
        String id = ((IdProvider) RegistrarFactory.installationsRegistrar.create(runtime)).getId();
        // Two providers created apart return the same id for the same app.
        assertEquals(id, ((IdProvider) new RegistrarFactory(7).create(runtime)).getId());
    }
}
