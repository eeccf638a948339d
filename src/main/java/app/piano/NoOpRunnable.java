/*
 * Runnable whose run does nothing, usable where a task is required but no work is wanted.
 */
package app.piano;

public final class NoOpRunnable implements Runnable {
    @Override
    public final void run() {
    }
}
