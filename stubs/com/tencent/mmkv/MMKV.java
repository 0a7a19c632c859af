// Stand-in for Tencent's MMKV key-value store: its native library can't load on a JVM, so the
// default store is the framework's SharedPreferences file "mmkv.default". A put is applied at
// once, as MMKV writes at once.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public final class MMKV {
    private static Context appContext;
    private final SharedPreferences preferences;

    private MMKV(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * Returns nothing here, whereas MMKV's initialize returns its root directory path.
     */
    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }

    public static MMKV defaultMMKV() {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(appContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public SharedPreferences.Editor putString(String key, String value) {
        return applied(preferences.edit().putString(key, value));
    }

    public SharedPreferences.Editor putInt(String key, int value) {
        return applied(preferences.edit().putInt(key, value));
    }

    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        return applied(preferences.edit().putBoolean(key, value));
    }

    private static SharedPreferences.Editor applied(SharedPreferences.Editor editor) {
        editor.apply();
        return editor;
    }
}
