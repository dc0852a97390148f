package unnamed;

/**
 * Stands in for the app's billing service (VIP membership): the user isn't VIP; only a test's own
 * call sets it.
 */
public class Billing {
    private static boolean vip;

    public static boolean isVip() {
        return vip;
    }

    public static void setVip(boolean value) {
        vip = value;
    }
}
