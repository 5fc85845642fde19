package unnamed;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MainThreadDisposable implements Disposable2 {
    public final AtomicBoolean unsubscribed = new AtomicBoolean();

    @Override
    public final void dispose() {
        // compareAndSet makes onDispose run at most once; off the main thread it is posted there
        // instead.
        if (this.unsubscribed.compareAndSet(false, true)) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AndroidSchedulers.mainThread().scheduleDirect(new TaskRunnable2(this, 0));
            } else {
                onDispose();
            }
        }
    }

    public abstract void onDispose();
}
