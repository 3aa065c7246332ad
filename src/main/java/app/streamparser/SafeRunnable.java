/*
 * Wraps a Runnable so that any Exception it throws is printed and swallowed instead of
 * propagating.
 */
package app.streamparser;

public class SafeRunnable implements Runnable {
    public final Runnable task;

    public SafeRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
