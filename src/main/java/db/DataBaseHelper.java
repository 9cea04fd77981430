package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The FTP connection database: table connection (one row per server) and table sources (one row
 * per source path of a connection, tagged with its uuid).
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "connections.db";
    public static final int DATABASE_VERSION = 1;

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE connection (uuid TEXT, connectionName TEXT, serverIP TEXT, "
                + "serverPort TEXT, serverUsername TEXT, serverDestination TEXT)");
        db.execSQL("CREATE TABLE sources (uuid TEXT, source TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS connection");
        db.execSQL("DROP TABLE IF EXISTS sources");
        onCreate(db);
    }
}
