/*
 * Once the lifecycle is ready, removes the saved-state entry stored under "androidx:appcompat",
 * between the activity delegate's prepare and finish calls.
 */
package unnamed;

public final class SavedStateRestoreCallback implements LifecycleReadyListener {
    public final ComponentHostActivity activity;

    public SavedStateRestoreCallback(ComponentHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLifecycleReady(LifecycleHost owner) {
        ActivityDelegate delegate = this.activity.getDelegate();
        delegate.prepare();
        // The returned bundle is discarded, and consuming removes it from the registry.
        this.activity.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat");
        delegate.finish();
    }
}
