/*
 * Checks that HttpClientFactory lazily builds a single v_2 client with 10 000 ms connect, read and
 * write timeouts, and then reuses it.
 */
package downloader.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.bytedance.sdk.component.b.b.v_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpClientFactoryTest {

    @Test
    public void getClientBuildsOneClientWithTenSecondTimeouts() {
        // Clears the cached client, so this call builds a new one instead of reusing one left by
        // another test.
        HttpClientFactory.client = null;
        v_2 client = HttpClientFactory.getClient();
        assertEquals(10000, client.connectTimeoutMillis);
        assertEquals(10000, client.readTimeoutMillis);
        assertEquals(10000, client.writeTimeoutMillis);
        assertSame(client, HttpClientFactory.getClient());
    }
}
