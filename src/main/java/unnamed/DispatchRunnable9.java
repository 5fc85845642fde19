/*
 * Runs one of two actions chosen by the int given at construction. Action 0 asks a PlayerView to
 * redraw. Any other value treats the target as a Context and writes its app profile on a separate
 * worker thread, so run returns without waiting.
 */
package unnamed;

import android.content.Context;

import androidx.media3.ui.PlayerView;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DispatchRunnable9 implements Runnable {
    public final int action;
    public final Object target;

    public DispatchRunnable9(Object obj, int i) {
        // The target's type must match the action, or the cast in run throws ClassCastException.
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.action;
        Object obj = this.target;
        switch (i) {
            // Only exactly 0 selects the redraw; every other number falls to the profile branch.
            case 0:
                ((PlayerView) obj).invalidate();
                return;
            default:
                // Runs the context task on a single worker thread that ends when idle.
                final Context context = (Context) obj;
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(() -> androidx.profileinstaller.ProfileInstaller.writeProfile(context));
                return;
        }
    }
}
