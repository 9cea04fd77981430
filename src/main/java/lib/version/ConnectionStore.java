/*
 * Stores saved FTP connections in SQLite and rebuilds them as FtpConnection objects. Each
 * connection is a row in the "connection" table, and its source paths are rows in the "sources"
 * table that share the same uuid. Reading a connection queries its row and then calls findSources
 * for its paths. toContentValues and toSourceValues produce those rows for writing. Passwords are
 * kept apart from both tables: they are encrypted and stored under the connection's uuid. The
 * store field holds either a writable database or a plain collection, depending on which
 * constructor built the object.
 */
package lib.version;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import db.DataBaseHelper;
import ftp.ConnectionSource;
import ftp.PasswordCipher;
import ftp.FtpConnection;
import ftp.PasswordStorage;

public class ConnectionStore {
    public static volatile ConnectionStore globalInstance;
    public static ConnectionStore instance;
    /**
     * Set by the Context constructor, replacing any earlier value, and read by savePassword and
     * loadPassword. A store built from a Context must exist before either of those methods is
     * called.
     */
    public static Context appContext;

    // a writable database, or a set / list when created with ConnectionStore(int)
    public Object store;

    /**
     * A kind of 2 gives an ArrayList and any other value gives a HashSet. Only the HashSet form
     * works with getItems. Neither form works with query, which casts store to SQLiteDatabase.
     */
    public ConnectionStore(int kind) {
        if (kind != 2) {
            store = new HashSet<>();
            return;
        }
        store = new ArrayList<>();
    }

    /**
     * Builds the store lazily on the first call. The Context from that first call is the one used;
     * contexts passed on later calls are ignored.
     */
    public static ConnectionStore getInstance(Context context) {
        if (instance == null) {
            instance = new ConnectionStore(context);
        }

        return instance;
    }

    public ConnectionStore(Context context) {
        appContext = context.getApplicationContext();

        DataBaseHelper dbHelper = new DataBaseHelper(appContext);
        store = dbHelper.getWritableDatabase();
    }

    /**
     * Reads every connection row and fills in its sources, which costs one extra query per row.
     * When the table is empty, moveToFirst leaves the cursor after the last row, so an empty list
     * is returned.
     */
    public List getConnections() {
        List connections = new ArrayList();
        String table = "connection";

        ConnectionSource source = query(table, null, null);
        try {
            source.moveToFirst();
            while (!source.isAfterLast()) {
                String uuid = source.getUuid();
                String connectionName = source.getConnectionName();
                String serverIP = source.getServerIP();
                String serverPort = source.getServerPort();
                String serverUsername = source.getServerUsername();
                String serverDestination = source.getServerDestination();

                List<String> sources = findSources(uuid);

                // UUID.fromString throws IllegalArgumentException if the stored uuid is malformed;
                // the finally block still closes the cursor.
                FtpConnection connection = new FtpConnection(UUID.fromString(uuid));
                connection.connectionName = connectionName;
                connection.serverIP = serverIP;
                connection.serverPort = serverPort;
                connection.serverUsername = serverUsername;
                connection.serverDestination = serverDestination;
                connection.sources = sources;

                connections.add(connection);

                source.moveToNext();
            }
        } finally {
            source.close();
        }

        return connections;
    }

    /**
     * Returns null when no row matches. If more than one row matches, only the first is used.
     */
    public FtpConnection findConnection(UUID connectionUUID) {
        FtpConnection connection;

        String table = "connection";
        String sqlWhereClause = "uuid = ?";
        String sqlArgs[] = new String[]{connectionUUID.toString()};

        ConnectionSource source = query(table, sqlWhereClause, sqlArgs);
        try {
            if (source.getCount() == 0) {
                return null;
            }

            source.moveToFirst();
            // fetch connection info from source
            String uuid = source.getUuid();
            String connectionName = source.getConnectionName();
            String serverIP = source.getServerIP();
            String serverPort = source.getServerPort();
            String serverUsername = source.getServerUsername();
            String serverDestination = source.getServerDestination();

            List<String> sources = findSources(uuid);

            connection = new FtpConnection(UUID.fromString(uuid));
            connection.connectionName = connectionName;
            connection.serverIP = serverIP;
            connection.serverPort = serverPort;
            connection.serverUsername = serverUsername;
            connection.serverDestination = serverDestination;
            connection.sources = sources;
        } finally {
            source.close();
        }

        return connection;
    }

    /**
     * Null columns select all columns, with no grouping or ordering. The cast throws
     * ClassCastException if this store was built with the int constructor.
     */
    public ConnectionSource query(String table, String sqlWhere, String sqlArgs[]) {
        Cursor cursor = ((SQLiteDatabase) store).query(
                table,
                null,
                sqlWhere,
                sqlArgs,
                null,
                null,
                null);
        return new ConnectionSource(cursor);
    }

    /**
     * The password is not part of these values; it is saved separately through savePassword.
     */
    public static ContentValues toContentValues(FtpConnection connection) {
        ContentValues values = new ContentValues();
        values.put("uuid", connection.uuid.toString());
        values.put("connectionName", connection.connectionName);
        values.put("serverIP", connection.serverIP);
        values.put("serverPort", connection.serverPort);
        values.put("serverUsername", connection.serverUsername);
        values.put("serverDestination", connection.serverDestination);

        return values;
    }

    /**
     * Builds one row per source path, each tagged with the connection's uuid, matching what
     * findSources reads back. For example, two paths give two rows with the same uuid. An empty
     * list gives no rows.
     */
    public static List toSourceValues(FtpConnection connection) {
        List sources = new ArrayList();
        List<String> paths = connection.sources;

        for (int i = 0; i != paths.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("uuid", connection.uuid.toString());
            values.put("source", paths.get(i));

            sources.add(values);
        }

        return sources;
    }

    public void savePassword(FtpConnection connection, String password) {
        try {

            PasswordCipher custodian = new PasswordCipher(appContext);
            // An empty password is written as an empty string without encryption. loadPassword
            // relies on this to tell that no password is stored. A null password throws
            // NullPointerException, which none of the catch clauses handle.
            String encPassword = !password.isEmpty() ? custodian.encrypt(appContext, password) : "";
            PasswordStorage.write(appContext, connection.uuid.toString(), encPassword);

        } catch (NoSuchAlgorithmException e) {
            // Every failure listed here is only logged, so the caller cannot tell whether the
            // password was written.
            Log.e("ContentValues", Log.getStackTraceString(e));
        } catch (NoSuchProviderException e) {
            Log.e("ContentValues", Log.getStackTraceString(e));
        } catch (InvalidAlgorithmParameterException e) {
            Log.e("ContentValues", Log.getStackTraceString(e));
        } catch (KeyStoreException e) {
            Log.e("ContentValues", Log.getStackTraceString(e));
        } catch (CertificateException e) {
            Log.e("ContentValues", Log.getStackTraceString(e));
        } catch (IOException e) {
            Log.e("ContentValues", Log.getStackTraceString(e));
        } catch (NoSuchPaddingException e) {
            Log.e("ContentValues", Log.getStackTraceString(e));
        } catch (BadPaddingException e) {
            Log.e("ContentValues", Log.getStackTraceString(e));
        } catch (IllegalBlockSizeException e) {
            Log.e("ContentValues", Log.getStackTraceString(e));
        } catch (UnsupportedOperationException e) {
            Log.e("ContentValues", Log.getStackTraceString(e));
        }
    }

    /**
     * Returns an empty string when nothing is stored, and also after any of the caught failures,
     * so a failed decryption looks the same as having no password.
     */
    public String loadPassword(FtpConnection connection) {
        String password = "";
        try {

            PasswordCipher manager = new PasswordCipher(appContext);
            String encPassword = PasswordStorage.read(appContext, connection.uuid.toString());
            if (!encPassword.isEmpty()) {
                password = manager.decrypt(appContext, encPassword);
            }

        } catch (NoSuchAlgorithmException e) {
            Log.e("ContentValues", Log.getStackTraceString(e));
        } catch (NoSuchProviderException e) {
            Log.e("ContentValues", Log.getStackTraceString(e));
        } catch (InvalidAlgorithmParameterException e) {
            Log.e("ContentValues", Log.getStackTraceString(e));
        } catch (KeyStoreException e) {
            Log.e("ContentValues", Log.getStackTraceString(e));
        } catch (CertificateException e) {
            Log.e("ContentValues", Log.getStackTraceString(e));
        } catch (IOException e) {
            Log.e("ContentValues", Log.getStackTraceString(e));
        } catch (NoSuchPaddingException e) {
            Log.e("ContentValues", Log.getStackTraceString(e));
        } catch (BadPaddingException e) {
            Log.e("ContentValues", Log.getStackTraceString(e));
        } catch (IllegalBlockSizeException e) {
            Log.e("ContentValues", Log.getStackTraceString(e));
        } catch (UnsupportedOperationException e) {
            Log.e("ContentValues", Log.getStackTraceString(e));
        }

        return password;
    }


    /**
     * Collects the "source" column from every sources row with this uuid, in cursor order. A uuid
     * with no rows gives a new empty list.
     */
    public List findSources(String uuid) {
        List sources = new ArrayList();
        String table = "sources";
        String sqlWhereClause = "uuid = ?";
        String sqlArgs[] = new String[]{uuid};

        CursorWrapper cursor = query(table, sqlWhereClause, sqlArgs);
        try {
            if (cursor.getCount() == 0) {
                // no sources
                return new ArrayList();
            }

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String row = cursor.getString(cursor.getColumnIndex("source"));
                sources.add(row);
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }

        return sources;
    }

    /**
     * The lock is held only while the wrapper is created. The returned unmodifiable view still
     * reflects later changes to the set, and reads through it take no lock. A list-backed or
     * database-backed store throws ClassCastException here.
     */
    public Set getItems() {
        synchronized ((Set) store) {
            return Collections.unmodifiableSet((Set) store);
        }
    }

}
