/*
 * A local HTTP server used as a JUnit rule: it starts on a free loopback port before each test and
 * stops after it. It serves a byte pattern that depends only on position, so downloaded files can
 * be checked byte by byte. Counters shared with the tests record total requests and the peak
 * number of concurrent transfers. A test sets chunkDelayMs and truncate before it starts
 * downloads, to slow down or break off responses. The static helpers poll the download database
 * while running the main looper, so callbacks posted to the main thread get to run while a test
 * waits.
 */
package download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import filedownloader.CacheEntry;
import filedownloader.FileDownloader;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** Serves /N/name, N bytes (Range honoured), and /N/missing/* (404) on 127.0.0.1 for the download tests. */
public class TestServer extends ExternalResource {
    public HttpServer server;
    public final AtomicInteger requests = new AtomicInteger();
    /**
     * Counts transfers currently sending a body; maxActive keeps the highest value this has
     * reached.
     */
    public final AtomicInteger active = new AtomicInteger();
    public final AtomicInteger maxActive = new AtomicInteger();
    /** Pause after each KB sent. */
    public volatile int chunkDelayMs;
    /** How many next answers break off after half the body. */
    public volatile int truncate;

    @Override
    protected void before() throws IOException {
        // Port 0 lets the system pick a free port, and url() reads the chosen one back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool gives each connection its own thread, so concurrent downloads are served
        // in parallel, which the concurrency test depends on.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
    }

    public String url(String name, int size) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + size + "/" + name;
    }

    @Override
    protected void after() {
        server.stop(0);
    }

    void handle(HttpExchange ex) throws IOException {
        requests.incrementAndGet();
        String path = ex.getRequestURI().getPath();
        if (path.contains("/missing/")) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        int size = Integer.parseInt(path.split("/")[1]);
        String range = ex.getRequestHeaders().getFirst("Range");
        // Expects the form "bytes=N-". substring(6, length - 1) drops the six-character prefix and
        // the trailing dash, so "bytes=15000-" gives 15000.
        int from = range == null ? 0 : Integer.parseInt(range.substring(6, range.length() - 1));
        int end = size;
        if (truncate > 0) {
            // Each truncated answer uses up one unit of the count. With size 30000 and no Range,
            // end = 0 + 30000 / 2 = 15000.
            truncate--;
            end = from + (size - from) / 2;
        }
        maxActive.accumulateAndGet(active.incrementAndGet(), Math::max);
        try {
            // The declared length is still the full remainder, so a truncated body arrives short
            // and the client sees the connection break.
            ex.sendResponseHeaders(from > 0 ? 206 : 200, size - from);
            OutputStream out = ex.getResponseBody();
            for (int i = from; i < end; i++) {
                out.write(byteAt(i));
                // i % 1024 == 1023 holds on the last byte of each KB, so the flush and pause come
                // once per 1024 bytes.
                if (chunkDelayMs > 0 && i % 1024 == 1023) {
                    out.flush();
                    Thread.sleep(chunkDelayMs);
                }
            }
            out.flush();
        } catch (IOException | InterruptedException e) {
            // the client went away
        } finally {
            // Runs even after a failed write, so active returns to its earlier value and the peak
            // stays accurate.
            active.decrementAndGet();
            ex.close();
        }
    }

    static byte byteAt(int i) {
        // Depends only on the position, so misplaced or duplicated bytes are caught; for example
        // byteAt(9) = 279 % 251 = 28.
        return (byte) (i * 31 % 251);
    }

    public static void assertContent(File file, int size) throws IOException {
        byte[] expected = new byte[size];
        for (int i = 0; i < size; i++) expected[i] = byteAt(i);
        assertArrayEquals(expected, Files.readAllBytes(file.toPath()));
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The deadline is measured in wall time, and the 20 ms sleep between rounds lets server
        // and download threads make progress.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    public static CacheEntry entry(String url) {
        return FileDownloader.getManager().taskDatabase.getEntry(url);
    }

    public static CacheEntry awaitStatus(String url, int status) throws Exception {
        // Treats a missing entry as not yet done, so the wait also covers the time before the
        // download is registered.
        await(() -> entry(url) != null && entry(url).status == status);
        // Reached only after await has returned, so this just reports the status; the entry
        // returned is a fresh lookup.
        assertEquals(status, entry(url).status);
        return entry(url);
    }
}
