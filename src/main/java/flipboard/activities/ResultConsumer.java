package flipboard.activities;

import flipboard.service.FlipboardManager;

import unnamed.CheckedConsumer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * On each accepted result, shows the loading dialog that the holder's state describes.
 */
public final class ResultConsumer implements CheckedConsumer {
    public final ProgressHolder holder;

    public ResultConsumer(ProgressHolder holder) {
        this.holder = holder;
    }

    // Shows the progress dialog on the main thread
    @Override
    public final void accept(Object result) {
        // Cast the result to a Disposable
        Disposable disposable = (Disposable) result;

        // Get the FlipboardManager instance
        FlipboardManager instance = FlipboardManager.instance;
        // Fragment and handler work is posted, so it always happens on the main thread.
        instance.postOnMainThread(new ProgressDialogRunner(this));
    }
}
