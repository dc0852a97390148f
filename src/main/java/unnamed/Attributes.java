package unnamed;

import java.util.Arrays;

/** An element's attributes: keys and values in parallel arrays, in the order they were added. */
public class Attributes {
    public int size;
    public String[] keys = new String[2];
    public String[] vals = new String[2];

    /** Index of the key (ignoring case), or -1. */
    public int indexOfKey(String key) {
        for (int i = 0; i < size; i++)
            if (keys[i].equalsIgnoreCase(key))
                return i;
        return -1;
    }

    /** The value of the key ignoring case, or "" if absent. */
    public String getIgnoreCase(String key) {
        for (int i = 0; i < size; i++)
            if (keys[i].equalsIgnoreCase(key))
                return vals[i] == null ? "" : vals[i];
        return "";
    }

    public void add(String key, String val) {
        if (size == keys.length) {
            keys = Arrays.copyOf(keys, size * 2);
            vals = Arrays.copyOf(vals, size * 2);
        }
        keys[size] = key;
        vals[size++] = val;
    }

    @Override
    public Attributes clone() {
        Attributes copy = new Attributes();
        for (int i = 0; i < size; i++)
            copy.add(keys[i], vals[i]);
        return copy;
    }
}
