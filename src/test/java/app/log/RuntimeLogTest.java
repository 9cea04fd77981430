/*
 * Checks that RuntimeLog prefixes each tag with TRuntime., drops debug lines unless that tag is
 * loggable at DEBUG, formats info and debug messages with their arguments, and passes error
 * messages through unformatted along with the exception.
 */
package app.log;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RuntimeLogTest {

    @Test
    public void prefixesTheTagGatesOnLoggableAndFormatsAllButErrors() {
        ShadowLog.clear();
        ShadowLog.stream = null;
        RuntimeLog.logDebug("Upload", "hidden %s", "x");
        RuntimeLog.logInfo("Upload", "sent %d", 3);
        ShadowLog.setLoggable("TRuntime.Upload", Log.DEBUG);
        RuntimeLog.logDebugArgs("Upload", "%s/%s", "a", "b");
        RuntimeLog.logError("Upload", "failed %d", new IllegalStateException());

        assertEquals("TRuntime.Upload", RuntimeLog.tagFor("Upload"));
        List<String> logged = ShadowLog.getLogsForTag("TRuntime.Upload").stream().map(l -> l.msg).collect(Collectors.toList());
        // hidden x is absent because DEBUG was not yet loggable for the tag when it was sent.
        assertEquals(List.of("sent 3", "a/b", "failed %d"), logged);
    }
}
