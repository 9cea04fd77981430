/*
 * Tests SetsKt.plus: the result keeps the base set's order, appends new elements in iteration
 * order without duplicates, accepts a bare Iterable, leaves the base set unchanged, and rejects a
 * null argument with a NullPointerException whose message mentions elements.
 */
package sets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class SetsKtTest {

    @Test
    public void plusKeepsOrderAndDropsDuplicatesForAnyIterable() {
        Set<String> base = new LinkedHashSet<>(Arrays.asList("b", "a"));
        // a and b are already in base, so only c is appended, giving b, a, c.
        assertEquals(Arrays.asList("b", "a", "c"), new ArrayList<>(SetsKt.plus(base, Arrays.asList("a", "c", "b"))));
        Iterable<String> notACollection = () -> Arrays.asList("z", "b").iterator();
        List<String> joined = new ArrayList<>(SetsKt.plus(base, notACollection));
        assertEquals(Arrays.asList("b", "a", "z"), joined);
        assertEquals(Arrays.asList("b", "a"), new ArrayList<>(base));
        try {
            SetsKt.plus(base, null);
            fail();
        } catch (NullPointerException expected) {
            assertEquals(true, expected.getMessage().contains("elements"));
        }
    }
}
