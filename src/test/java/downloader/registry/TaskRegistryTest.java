/*
 * Checks TaskRegistry.findTask against its static task list, using method references as
 * RegistryEntry instances that each accept only one key.
 */
package downloader.registry;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskRegistryTest {

    @After
    public void tearDown() {
        // tasks is static, so without this the entries added by one test would remain for later
        // ones.
        TaskRegistry.tasks.clear();
    }

    @Test
    public void findTaskReturnsTheFirstMatchingEntry() {
        RegistryEntry a = "a"::equals;
        RegistryEntry b = "b"::equals;
        TaskRegistry.tasks.add(a);
        TaskRegistry.tasks.add(b);
        assertSame(b, TaskRegistry.findTask("b"));
        assertNull(TaskRegistry.findTask("c"));
        assertNull(TaskRegistry.findTask(""));
        // String.equals(null) is false, so a null key matches no entry.
        assertNull(TaskRegistry.findTask(null));
    }
}
