package app.common.util.text;

/**
 * The clock the app-open ad managers time their loaded ads with.
 */
public class WallClock {

    /**
     * Wall-clock time in milliseconds.
     */
    public static long now() {
        return System.currentTimeMillis();
    }
}
