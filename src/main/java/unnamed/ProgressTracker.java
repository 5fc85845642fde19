/*
 * Contract for tracking progress from scrolling: reset it, feed it scroll distances with a boolean
 * result, and read the current progress.
 */
package unnamed;

public interface ProgressTracker {

    void reset();

    boolean consumeScroll(float distance);

    float getProgress();
}
