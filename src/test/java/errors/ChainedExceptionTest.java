/*
 * Tests how BaseException and ExtendedException set their type field from a cause. A
 * NullPointerException anywhere down the cause chain gives NULL_POINTER_TYPE, and anything else
 * stays UNKNOWN_TYPE. A subclass hook can also classify a chained cause. Base and Hooked only
 * expose the constructors the tests need.
 */
package errors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChainedExceptionTest {

    static class Base extends BaseException {
        Base(Throwable cause) {
            super(cause);
        }

        Base(String message, String type) {
            super(message, type);
        }
    }

    /** Takes its type from the first chained cause the walk hands to the hook. */
    static class Hooked extends ExtendedException {
        Hooked(Throwable cause) {
            super("dropped", cause);
        }

        @Override
        public void onCauseAdded(ChainedException cause) {
            // Called with a chained cause during the walk; setting type here replaces the unknown
            // result.
            type = "from:" + cause.getMessage();
        }
    }

    @Test
    public void classifiesNullPointerCausesDirectAndChained() {
        assertEquals(ChainedException.NULL_POINTER_TYPE, new Base(new NullPointerException()).type);
        // the deepest non-chained cause of a chain decides
        Base chained = new Base(new Base(new Base(new NullPointerException())));
        assertEquals(ChainedException.NULL_POINTER_TYPE, chained.type);
        // hasKnownType reports true once a chain resolves to NULL_POINTER_TYPE.
        assertTrue(chained.hasKnownType());
        // a non-chained cause further down is found by the cause walk
        assertEquals(ChainedException.NULL_POINTER_TYPE,
                new Base(new RuntimeException(new NullPointerException())).type);
    }

    @Test
    public void unknownCauseChainsStayUnknown() {
        // Neither IllegalStateException nor its IllegalArgumentException cause is classified, so
        // the walk ends with UNKNOWN_TYPE.
        Base unknown = new Base(new IllegalStateException(new IllegalArgumentException()));
        assertEquals(ChainedException.UNKNOWN_TYPE, unknown.type);
        assertFalse(unknown.hasKnownType());
        // exact class match only: a subclass of NullPointerException is not classified
        assertFalse(new Base(new NullPointerException() { }).hasKnownType());
        // an empty given type counts as unknown; a named one is kept
        assertFalse(new Base("m", "").hasKnownType());
        assertEquals("custom", new Base("m", "custom").type);
    }

    @Test
    public void hookClassifiesAChainedCauseWhoseRootIsUnknown() {
        // The inner Base has an empty type, so its own classification is unknown and the hook
        // supplies "from:inner".
        Hooked hooked = new Hooked(new Base("inner", ""));
        assertEquals("from:inner", hooked.type);
        // ExtendedException(message, cause) keeps only the cause's message
        assertEquals(new Base("inner", "").toString(), hooked.getMessage());
    }
}
