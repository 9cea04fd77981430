package ftp;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * A cursor over the connection table that reads the current row's columns by name.
 */
public class ConnectionSource extends CursorWrapper {

    public ConnectionSource(Cursor cursor) {
        super(cursor);
    }

    public String getUuid() {
        return getString(getColumnIndex("uuid"));
    }

    public String getConnectionName() {
        return getString(getColumnIndex("connectionName"));
    }

    public String getServerIP() {
        return getString(getColumnIndex("serverIP"));
    }

    public String getServerPort() {
        return getString(getColumnIndex("serverPort"));
    }

    public String getServerUsername() {
        return getString(getColumnIndex("serverUsername"));
    }

    public String getServerDestination() {
        return getString(getColumnIndex("serverDestination"));
    }
}
