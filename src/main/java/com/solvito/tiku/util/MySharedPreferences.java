/*
 * Wraps the app-private "tiku" preferences file for string and boolean values.
 */
package com.solvito.tiku.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's one preferences file. */
public class MySharedPreferences {

    private final SharedPreferences sp;

    private MySharedPreferences(Context context) {
        // The application context is used, so an activity passed in is not held by the wrapper.
        sp = context.getApplicationContext().getSharedPreferences("tiku", Context.MODE_PRIVATE);
    }

    public static MySharedPreferences getMySharedPreferences(Context context) {
        // Each call makes a new wrapper, but every wrapper reads the same preferences file, so
        // values are shared.
        return new MySharedPreferences(context);
    }

    public String getValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void setValue(String key, String value) {
        // apply writes to disk asynchronously, and a get right after it still sees the new value
        // from memory.
        sp.edit().putString(key, value).apply();
    }

    public boolean getbooleanValue(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void setbooleanValue(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
