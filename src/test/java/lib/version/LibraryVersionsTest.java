/*
 * Tests library version records and how they are published as Firebase components. LibraryVersion
 * equality is over name and version. Fixed and Context-derived version components are gathered by
 * a ComponentRuntime into a set, and UserAgentProvider joins versions into one string. A missing
 * dependency fails when the runtime is built, while a component's own failure shows up only when
 * its set is read.
 */
package lib.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.components.MissingDependencyException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryVersionsTest {

    /**
     * Another AbstractLibraryVersion subclass with the same name and version as
     * LibraryVersion("a", "1.0"), showing that equality does not depend on the concrete class.
     */
    static class Other extends AbstractLibraryVersion {
        @Override
        public String getLibraryName() {
            return "a";
        }

        @Override
        public String getVersion() {
            return "1.0";
        }
    }

    private static ComponentRuntime runtime(Component<?>... components) {
        // Runnable::run runs any executor work on the calling thread, and the empty registrar list
        // means only the given components are registered.
        return new ComponentRuntime(Runnable::run, Collections.emptyList(), components);
    }

    @Test
    public void libraryVersionIsAValueOverNameAndVersion() {
        LibraryVersion a = new LibraryVersion("a", "1.0");
        assertEquals(a, new LibraryVersion("a", "1.0"));
        assertEquals(a.hashCode(), new LibraryVersion("a", "1.0").hashCode());
        assertEquals(a, new Other());
        assertNotEquals(a, new LibraryVersion("a", "1.1"));
        // Swapping name and version changes the hash, so the two fields are not combined in an
        // order-insensitive way.
        assertNotEquals(new LibraryVersion("a", "b").hashCode(), new LibraryVersion("b", "a").hashCode());
        assertEquals("LibraryVersion{libraryName=a, version=1.0}", a.toString());
    }

    @Test
    public void componentsPublishVersionsIntoTheSetAndTheContextOneReadsTheContext() {
        Context context = RuntimeEnvironment.getApplication();
        List<Context> seen = new ArrayList<>();
        // Records each Context it is given, to prove the component reads the registered Context
        // exactly once.
        LibraryVersions.VersionExtractor<Context> extractor = c -> {
            seen.add(c);
            return "pkg-" + c.getPackageName();
        };
        // The Context is registered as a plain component so that the context-based component can
        // depend on it.
        ComponentRuntime runtime = runtime(Component.of(context, Context.class),
                LibraryVersions.fixedComponent("fixed", "2.1").firebaseComponent,
                LibraryVersions.contextComponent("ctx", extractor).firebaseComponent);

        Set<AbstractLibraryVersion> versions = runtime.setOf(AbstractLibraryVersion.class);
        // The Context component adds nothing to the set; only the fixed and context-based versions
        // appear.
        assertEquals(2, versions.size());
        assertTrue(versions.contains(new LibraryVersion("fixed", "2.1")));
        assertTrue(versions.contains(new LibraryVersion("ctx", "pkg-" + context.getPackageName())));
        assertEquals(1, seen.size());
        assertSame(context, seen.get(0));
    }

    @Test
    public void contextComponentNeedsAContextAndAVersion() {
        try {
            // Without a Context component the runtime fails at construction, naming the missing
            // Context dependency.
            runtime(LibraryVersions.contextComponent("ctx", c -> "1").firebaseComponent);
            fail();
        } catch (MissingDependencyException expected) {
            assertTrue(expected.getMessage().contains("Context"));
        }
        ComponentRuntime noVersion = runtime(Component.of(RuntimeEnvironment.getApplication(), Context.class),
                LibraryVersions.contextComponent("ctx", c -> null).firebaseComponent);
        try {
            // An extractor returning null gets past construction and fails only when the set is
            // built, with "Null version".
            noVersion.setOf(AbstractLibraryVersion.class);
            fail();
        } catch (NullPointerException expected) {
            assertEquals("Null version", expected.getMessage());
        }
    }

    @Test
    public void userAgentJoinsFixedLibrariesAndTheStoreSet() {
        Set<AbstractLibraryVersion> fixed = new LinkedHashSet<>();
        fixed.add(new LibraryVersion("a", "1.0"));
        fixed.add(new LibraryVersion("b", "2"));
        // ConnectionStore(1) is backed by a Set that UserAgentProvider reads on every call, so the
        // version added below appears in the next result.
        ConnectionStore store = new ConnectionStore(1);
        UserAgentProvider provider = new UserAgentProvider(fixed, store);
        // Each entry is written as name/version, and entries are joined by single spaces.
        assertEquals("a/1.0 b/2", provider.getUserAgent());

        ((Set) store.store).add(new LibraryVersion("c", "3"));
        assertEquals("a/1.0 b/2 c/3", provider.getUserAgent());
        // No versions gives an empty string rather than a stray space.
        assertEquals("", UserAgentProvider.formatLibraries(Collections.emptySet()));
        // a list-backed store is not a set
        try {
            // The cast happens in getUserAgent, not in the constructor, so the failure comes only
            // from this call.
            new UserAgentProvider(fixed, new ConnectionStore(2)).getUserAgent();
            fail();
        } catch (ClassCastException expected) {
        }
    }
}
