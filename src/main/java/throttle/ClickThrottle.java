/*
 * One static long shared by all callers, 0 until first set.
 */
package throttle;

public final class ClickThrottle {
    public static long lastClickTime;
}
