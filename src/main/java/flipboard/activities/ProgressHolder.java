/*
 * Carries one LoadingState shared by the progress runnables and callbacks.
 */
package flipboard.activities;

public final class ProgressHolder {
    public final FlipboardActivity.LoadingState state;

    public ProgressHolder(FlipboardActivity.LoadingState state) {
        this.state = state;
    }
}
