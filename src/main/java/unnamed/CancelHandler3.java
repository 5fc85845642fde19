/*
 * A cancellation callback that defers its work to the main thread by posting a SelectorRunnable
 * with selector 1 for the stored target through the shared FlipboardManager.
 */
package unnamed;

import flipboard.service.FlipboardManager;

public final class CancelHandler3 implements CancelCallback {
    public final CancelTarget callback;

    public CancelHandler3(CancelTarget target) {
        this.callback = target;
    }

    @Override
    public final void cancel() {
        FlipboardManager manager = FlipboardManager.instance;
        manager.getClass();
        manager.postOnMainThread(new SelectorRunnable(this.callback, 1));
    }
}
