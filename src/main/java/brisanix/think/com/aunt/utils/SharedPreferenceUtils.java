/*
 * Wraps one private preferences file named NAME, opened on each call through the application
 * object from MyApplication.Companion.getA(). save writes with apply, so a getString right
 * afterwards already sees the new value in memory.
 */
package brisanix.think.com.aunt.utils;

import android.content.Context;
import android.content.SharedPreferences;

import brisanix.think.com.aunt.aboutPage.MyApplication;

/**
 * Strings kept in the app's preferences file.
 */
public class SharedPreferenceUtils {

    public static final String NAME = "aunt";

    private static SharedPreferences preferences() {
        return MyApplication.Companion.getA().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void save(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }
}
