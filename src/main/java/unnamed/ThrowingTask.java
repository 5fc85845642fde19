/*
 * Runnable whose run reads the clock and then always throws a NullPointerException.
 */
package unnamed;

public final class ThrowingTask implements Runnable {
    @Override
    public final void run() {
        System.currentTimeMillis();
        throw null;
    }
}
