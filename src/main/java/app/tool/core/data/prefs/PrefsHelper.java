/*
 * Wraps one private SharedPreferences file, named after the package with a "_preferences" suffix,
 * behind a lazily created singleton with boolean and int accessors.
 */
package app.tool.core.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.clean.base.BaseApplication;

/**
 * 应用的 SharedPreferences 读写
 */
public class PrefsHelper {

    private static PrefsHelper instance;

    private final SharedPreferences prefs;

    private PrefsHelper(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. It needs
     * BaseApplication.onCreate to have run first, since it reads the global context.
     */
    public static synchronized PrefsHelper getInstance() {
        if (instance == null) {
            instance = new PrefsHelper(BaseApplication.getContext());
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a later get on the
        // same preferences sees the value immediately.
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
