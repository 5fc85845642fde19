/*
 * Runs one frame tick for a FrameScheduler. It calls each registered callback with the current
 * uptime and prunes null slots. While callbacks remain, it posts the scheduler's runner to the
 * Choreographer again for the next frame.
 */
package unnamed;

import android.os.Build;
import android.os.SystemClock;

import java.util.ArrayList;

public final class FrameCallbackRunner implements Runnable {
    public final FrameScheduler owner;

    public FrameCallbackRunner(FrameScheduler frameScheduler) {
        this.owner = frameScheduler;
    }

    @Override
    public final void run() {
        FrameScheduler frameScheduler = this.owner;
        long l = SystemClock.uptimeMillis();
        ArrayList<FrameScheduler.FrameCallback> arrayList = frameScheduler.callbacks;
        long l2 = SystemClock.uptimeMillis();
        for (int i = 0; i < arrayList.size(); ++i) {
            FrameScheduler.FrameCallback frameCallback = arrayList.get(i);
            // Null entries are skipped here; they are compacted below, but only when
            // frameScheduled is set.
            if (frameCallback == null) continue;
            ArrayBackedMap<FrameScheduler.FrameCallback, Long> hashMap = frameScheduler.startTimes;
            Long l3 = hashMap.get(frameCallback);
            if (l3 != null) {
                long l4 = l3;
                // A callback whose start time is at or after this tick's time is held back. Once
                // its time has passed, its entry is dropped and it runs from then on.
                if (l4 >= l2) continue;
                hashMap.remove(frameCallback);
            }
            frameCallback.onFrame(l);
        }
        boolean bl = frameScheduler.frameScheduled;
        if (bl) {
            // Compaction walks backwards, so removing index i does not shift the indices still to
            // be visited.
            for (int i = arrayList.size() - 1; i >= 0; --i) {
                FrameScheduler.FrameCallback frameCallback = arrayList.get(i);
                if (frameCallback != null) continue;
                arrayList.remove(i);
            }
            // On API 33 and above, the duration-scale listener is unregistered once no callbacks
            // remain.
            if (arrayList.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                frameScheduler.durationScaleListener.unregister();
            }
            frameScheduler.frameScheduled = false;
        }
        // Ticks keep coming only while the list is non-empty, since this is the only place the
        // next frame is posted.
        if (arrayList.size() > 0) {
            FrameScheduler.ChoreographerHolder choreographerHolder = frameScheduler.choreographerHolder;
            FrameCallbackRunner frameCallback = frameScheduler.frameCallback;
            choreographerHolder.choreographer.postFrameCallback(new FrameCallbackAdapter(frameCallback));
        }
    }
}
