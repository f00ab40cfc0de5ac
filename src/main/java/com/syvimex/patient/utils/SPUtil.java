/*
 * Lazily creates one process-wide wrapper around the private "patient" SharedPreferences file,
 * opened through the application context so the singleton does not keep the first caller's
 * Activity. Missing keys read as false, the given default, or null.
 */
package com.syvimex.patient.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences存取
 */
public class SPUtil {

    private static SPUtil instance;
    private SharedPreferences sp;

    private SPUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("patient", Context.MODE_PRIVATE);
    }

    public static synchronized SPUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SPUtil(context);
        }
        return instance;
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        // commit writes synchronously on the calling thread, so a value read right afterward is
        // already stored.
        sp.edit().putBoolean(key, value).commit();
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).commit();
    }

    public String getString(String key) {
        return sp.getString(key, null);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).commit();
    }
}
