package unnamed;

import java.text.DecimalFormat;

/**
 * Formats byte counts, e.g. 1536 as "1.5" and "KB".
 */
public class FormatUtils {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /** The number and its unit apart. */
    public static String[] formatBytes(long bytes) {
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new String[]{new DecimalFormat("0.##").format(value), UNITS[unit]};
    }

    public static String formatSize(long bytes) {
        String[] size = formatBytes(bytes);
        return size[0] + size[1];
    }
}
