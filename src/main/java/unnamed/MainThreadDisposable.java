/*
 * A Disposable whose cleanup, onDispose, runs at most once and always on the main thread.
 * compareAndSet lets only the first dispose call go ahead. A call made off the main thread
 * schedules a MainThreadDisposeRunnable on the main scheduler instead of cleaning up in place.
 */
package unnamed;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

public abstract class MainThreadDisposable implements Disposable {
    public final AtomicBoolean unsubscribed = new AtomicBoolean();

    @Override
    public final void dispose() {
        if (this.unsubscribed.compareAndSet(false, true)) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AndroidSchedulers.mainThread().scheduleDirect(new MainThreadDisposeRunnable(this, 0));
            } else {
                onDispose();
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        // This becomes true as soon as the first dispose call wins, even if the scheduled
        // onDispose has not run yet.
        return this.unsubscribed.get();
    }

    public abstract void onDispose();
}
