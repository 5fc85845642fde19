/*
 * Runnable whose type field selects one of two player tasks run on the two stored objects.
 */
package unnamed;

import android.util.Pair;

import java.util.concurrent.atomic.AtomicBoolean;

public final class PlayerRunnable implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public PlayerRunnable(int type, Object obj, Object obj2) {
        this.type = type;
        this.first = obj;
        this.second = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object obj = this.first;
        Object obj2 = this.second;
        switch (this.type) {
            // Type 0 unpacks a Pair and passes its Integer and period id to h.o0 on the outer
            // object reached through this$0.
            case 0:
                androidx.media3.exoplayer.i.a aVar = (androidx.media3.exoplayer.i.a) obj;
                Pair pair = (Pair) obj2;
                aVar.this$0.h.o0((Integer) pair.first, (MediaSourceInfo.PeriodId) pair.second);
                break;
            // Any other type treats the objects as a wake-lock controller and a flag; when the
            // flag is set, a new named thread runs a SelectorRunnable of type 2 on the lock
            // holder, keeping that work off the calling thread.
            default:
                WakeLockController controller = (WakeLockController) obj;
                AtomicBoolean held = (AtomicBoolean) obj2;
                WakeLockController.LockHolder holder = controller.lockHolder;
                // Null-checks the holder before any thread starts, so a missing holder fails here.
                holder.getClass();
                if (held.get()) {
                    new Thread(new SelectorRunnable(2, holder, held), "ExoPlayer:WakeLockManager").start();
                }
                break;
        }
    }
}
