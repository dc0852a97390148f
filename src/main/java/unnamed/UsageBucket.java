package unnamed;

/**
 * One day's data usage and its heat level, 0..5.
 */
public class UsageBucket {
    public long bytes;
    public int level;
}
