/*
 * Tests ConnectionStore on an SQLite-backed store: it reads FTP connections and their source paths
 * back by UUID, and keeps passwords encrypted through PasswordStorage. Rows are written straight
 * into the "connection" and "sources" tables with the store's own converters. That way the read
 * queries are checked against rows in exactly the format the store produces.
 */
package lib.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import ftp.FtpConnection;
import ftp.PasswordStorage;
import keystore.AndroidKeyStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectionStoreTest {
    private Context context;
    private ConnectionStore store;

    @Before
    public void setUp() {
        // Installed before the store is created, so every password call in these tests runs with
        // this provider registered.
        AndroidKeyStoreProvider.install();
        context = RuntimeEnvironment.getApplication();
        store = new ConnectionStore(context);
    }

    /**
     * Writes one connection row plus the rows toSourceValues produces. A fresh random UUID keeps
     * connections within a test from colliding.
     */
    private FtpConnection saved(String name, String... sources) {
        FtpConnection connection = new FtpConnection(UUID.randomUUID());
        connection.connectionName = name;
        connection.serverIP = "10.0.0.5";
        connection.serverPort = "21";
        connection.serverUsername = "ana";
        connection.serverDestination = "/pub";
        connection.sources = Arrays.asList(sources);
        // store is held untyped; here it is the SQLiteDatabase, so rows can be inserted directly.
        SQLiteDatabase db = (SQLiteDatabase) store.store;
        db.insert("connection", null, ConnectionStore.toContentValues(connection));
        for (Object values : ConnectionStore.toSourceValues(connection)) {
            db.insert("sources", null, (ContentValues) values);
        }
        return connection;
    }

    @Test
    public void storesAndFindsConnectionsWithTheirSources() {
        FtpConnection home = saved("casa", "/sdcard/Music", "/sdcard/DCIM");
        FtpConnection work = saved("trabajo");

        List connections = store.getConnections();
        assertEquals(2, connections.size());

        FtpConnection found = store.findConnection(home.uuid);
        assertEquals(home.uuid, found.uuid);
        assertEquals("casa", found.connectionName);
        assertEquals("10.0.0.5", found.serverIP);
        assertEquals("21", found.serverPort);
        assertEquals("ana", found.serverUsername);
        assertEquals("/pub", found.serverDestination);
        assertEquals(Arrays.asList("/sdcard/Music", "/sdcard/DCIM"), found.sources);
        // A connection saved without paths reads back an empty list, not null.
        assertEquals(Collections.emptyList(), store.findConnection(work.uuid).sources);
    }

    @Test
    public void unknownUuidFindsNothing() {
        saved("casa", "/x");
        assertNull(store.findConnection(UUID.randomUUID()));
        // findSources also returns an empty list, not null, for an unknown id.
        assertEquals(Collections.emptyList(), store.findSources(UUID.randomUUID().toString()));
    }

    @Test
    public void passwordIsKeptEncryptedAndReadBack() {
        FtpConnection connection = saved("casa");
        store.savePassword(connection, "s3creto");

        String kept = PasswordStorage.read(context, connection.uuid.toString());
        // The stored form is non-empty and differs from the plain text, and loadPassword decrypts
        // it back.
        assertTrue(kept.length() > 0);
        assertNotEquals("s3creto", kept);
        assertEquals("s3creto", store.loadPassword(connection));
    }

    @Test
    public void emptyMissingOrDamagedPasswordsLoadAsEmpty() {
        FtpConnection connection = saved("casa");
        store.savePassword(connection, "");
        // An empty password is stored as empty and loads back as empty.
        assertEquals("", PasswordStorage.read(context, connection.uuid.toString()));
        assertEquals("", store.loadPassword(connection));

        // A connection with nothing stored also loads as empty.
        assertEquals("", store.loadPassword(new FtpConnection(UUID.randomUUID())));

        store.savePassword(connection, "s3creto");
        String kept = PasswordStorage.read(context, connection.uuid.toString());
        // Replaces the third character from the end with 'A', or with 'B' if it already was 'A'.
        // The stored text therefore always changes, while keeping its length and its last two
        // characters.
        char last = kept.charAt(kept.length() - 3);
        PasswordStorage.write(context, connection.uuid.toString(),
                kept.substring(0, kept.length() - 3) + (last == 'A' ? 'B' : 'A') + kept.substring(kept.length() - 2));
        // the GCM tag no longer matches: BadPaddingException is caught and logged
        assertEquals("", store.loadPassword(connection));
    }
}
