/*
 * Callback with a single no-argument completion hook.
 */
package unnamed;

public interface CompletionCallback2<S> {

    void onDone();
}
