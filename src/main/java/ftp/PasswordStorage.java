package ftp;

import android.content.Context;

/**
 * Keeps each connection's encrypted password in SharedPreferences under the connection's uuid.
 * read gives "" when nothing is stored.
 */
public class PasswordStorage {
    public static final String PREFS_NAME = "ftp_passwords";

    public static void write(Context context, String uuid, String enc) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(uuid, enc).apply();
    }

    public static String read(Context context, String uuid) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(uuid, "");
    }
}
