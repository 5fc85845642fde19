/*
 * Runnable that counts a shared ReleaseCounter down by one while holding its lock, and releases
 * the counter when the count reaches zero.
 */
package unnamed;

public final class CountDownReleaser implements Runnable {
    public final ReleaseCounter releaser;

    public CountDownReleaser(ReleaseCounter releaser) {
        this.releaser = releaser;
    }

    @Override
    public final void run() {
        ReleaseCounter counter = this.releaser;
        synchronized (counter.lock) {
            // Once the counter is released, further runs do nothing. With count 2, the first run
            // leaves 1 and returns, and the second reaches 0 and calls release. A run starting
            // from 0 drops to -1 and records an IllegalStateException instead of releasing.
            if (!counter.released) {
                long remaining = counter.count - 1;
                counter.count = remaining;
                if (remaining > 0) {
                    return;
                }
                if (remaining < 0) {
                    IllegalStateException illegalStateException = new IllegalStateException();
                    synchronized (counter.lock) {
                        counter.error = illegalStateException;
                    }
                    return;
                }
                counter.release();
            }
        }
    }
}
