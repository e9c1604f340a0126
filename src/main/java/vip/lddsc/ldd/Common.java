package vip.lddsc.ldd;

/**
 * App-wide constants.
 */
public class Common {
    /**
     * Wait before another SMS code may be asked for, in milliseconds.
     */
    public static final long SMS_SEND_INTERNAL = 60000;
}
