package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A widget's design settings, kept per appWidgetId. The settings pages write them and the static
 * getters read them, one key per setting.
 */
public class RenderContext {
    public final int appWidgetId;
    private final SharedPreferences sp;

    public RenderContext(Context context, int appWidgetId) {
        this.appWidgetId = appWidgetId;
        sp = context.getSharedPreferences("render_context_" + appWidgetId, Context.MODE_PRIVATE);
    }

    /** The stored value when it is of the given type, else the default. */
    public <T> T get(String key, Class<T> type, T def) {
        Object value = sp.getAll().get(key);
        return type.isInstance(value) ? type.cast(value) : def;
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }
}
