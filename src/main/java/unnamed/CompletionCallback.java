/*
 * Callback with a single no-argument method signalling that some work has finished.
 */
package unnamed;

public interface CompletionCallback {
    void onComplete();
}
