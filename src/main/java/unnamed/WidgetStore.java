/*
 * Wraps one named private SharedPreferences file with typed getters and setters.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A small key-value store kept in SharedPreferences; every put is saved at once.
 */
public class WidgetStore {
    private final SharedPreferences sp;

    public WidgetStore(Context context, String name) {
        // Instances made with the same name read and write the same file.
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int def) {
        // Returns def when the key is absent; a key stored with another type throws
        // ClassCastException.
        return sp.getInt(key, def);
    }

    public void putInt(String key, int value) {
        // apply() updates memory at once and writes to disk in the background, so a following get
        // sees the value; each put below works the same way.
        sp.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long def) {
        return sp.getLong(key, def);
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
