/*
 * Reads and writes string values in a private SharedPreferences file named by the caller. Each
 * call reopens the preferences by that name.
 */
package com.example.n270x;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saved settings as strings. The file argument names the SharedPreferences they are kept in.
 */
public class mySharedPreference {

    /**
     * Returns the saved string, or null when nothing was saved under the key.
     */
    public static String getSaveInfo(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void saveUserInfo(Context context, String file, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // apply updates the in-memory values at once and writes to disk in the background. A
        // getSaveInfo made right after this already sees the new value.
        editor.apply();
    }
}
