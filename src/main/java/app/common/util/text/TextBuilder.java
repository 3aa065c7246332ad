package app.common.util.text;

/**
 * Clock for the app-open ad managers, which stamp a loaded ad and check its age against it.
 */
public final class TextBuilder {
    /**
     * The current wall-clock time in milliseconds.
     */
    public static long now() {
        return System.currentTimeMillis();
    }
}
