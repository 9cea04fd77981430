// Stands in for the wlf FileDownloader library (org.wlf:FileDownloader, served by no registry):
// the task store, one SQLite table of CacheEntry rows. It also serves the delete, rename and move
// managers.
package filedownloader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public class CacheStore extends SQLiteOpenHelper
        implements app.download2.TaskStore, app.download.Provider, download.move.TaskStore {

    public static final String DB_NAME = "descargas.db";
    public static final String TABLE = "cache_entry";

    public CacheStore(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (url TEXT PRIMARY KEY, file_name TEXT, folder TEXT,"
                + " downloaded_size INTEGER, file_size INTEGER, status INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public synchronized List<CacheEntry> getAll() {
        List<CacheEntry> entries = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, "rowid")) {
            while (c.moveToNext()) {
                entries.add(read(c));
            }
        }
        return entries;
    }

    @Override
    public synchronized CacheEntry getEntry(String url) {
        try (Cursor c = getReadableDatabase().query(TABLE, null, "url=?", new String[]{url}, null, null, null)) {
            return c.moveToFirst() ? read(c) : null;
        }
    }

    /** Adds the record, or replaces the one of the same url. */
    public synchronized void put(CacheEntry entry) {
        ContentValues v = new ContentValues();
        v.put("url", entry.url);
        v.put("file_name", entry.fileName);
        v.put("folder", entry.folder);
        v.put("downloaded_size", entry.downloadedSize);
        v.put("file_size", entry.fileSize);
        v.put("status", entry.status);
        getWritableDatabase().insertWithOnConflict(TABLE, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Sets the status and adds increaseSize to the downloaded size; throws if there is no record. */
    public synchronized void updateStatus(String url, int status, int increaseSize) {
        SQLiteStatement update = getWritableDatabase().compileStatement("UPDATE " + TABLE
                + " SET status=?, downloaded_size=downloaded_size+? WHERE url=?");
        try {
            update.bindLong(1, status);
            update.bindLong(2, increaseSize);
            update.bindString(3, url);
            if (update.executeUpdateDelete() == 0) {
                throw new IllegalStateException("no download record for " + url);
            }
        } finally {
            update.close();
        }
    }

    public synchronized void updateSizes(String url, long downloadedSize, long fileSize) {
        ContentValues v = new ContentValues();
        v.put("downloaded_size", downloadedSize);
        v.put("file_size", fileSize);
        getWritableDatabase().update(TABLE, v, "url=?", new String[]{url});
    }

    @Override
    public synchronized void deleteEntry(String url) {
        getWritableDatabase().delete(TABLE, "url=?", new String[]{url});
    }

    @Override
    public synchronized void renameEntry(String url, String newFileName) {
        ContentValues v = new ContentValues();
        v.put("file_name", newFileName);
        getWritableDatabase().update(TABLE, v, "url=?", new String[]{url});
    }

    @Override
    public synchronized void moveEntry(String url, String newFolder) {
        ContentValues v = new ContentValues();
        v.put("folder", newFolder);
        getWritableDatabase().update(TABLE, v, "url=?", new String[]{url});
    }

    private static CacheEntry read(Cursor c) {
        CacheEntry e = new CacheEntry();
        e.url = c.getString(c.getColumnIndexOrThrow("url"));
        e.fileName = c.getString(c.getColumnIndexOrThrow("file_name"));
        e.folder = c.getString(c.getColumnIndexOrThrow("folder"));
        e.downloadedSize = c.getLong(c.getColumnIndexOrThrow("downloaded_size"));
        e.fileSize = c.getLong(c.getColumnIndexOrThrow("file_size"));
        e.status = c.getInt(c.getColumnIndexOrThrow("status"));
        return e;
    }
}
