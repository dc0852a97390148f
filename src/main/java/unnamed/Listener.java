package unnamed;

/**
 * Told of each new value.
 */
public interface Listener<T> {
    void onChanged(T value);
}
