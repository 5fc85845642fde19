/*
 * Queues an IndexedEvent for the stored index in the player's pending operations, then immediately
 * processes that index.
 */
package unnamed;

import android.os.Looper;

public final class TimelineSeekRunnable implements Runnable {
    public final PlayerHolder playerHolder;
    public final int index;

    public TimelineSeekRunnable(PlayerHolder playerHolder, int index) {
        this.playerHolder = playerHolder;
        this.index = index;
    }

    @Override
    public final void run() {
        androidx.media3.exoplayer.d.b listener = this.playerHolder.listener;
        String tag = androidx.media3.common.util.Util.DEVICE_DEBUG_INFO;
        PendingOperations operations = listener.this$0.D;
        IndexedEvent event = new IndexedEvent(this.index);
        operations.getClass();
        // Must run on the queue's handler looper. checkState fails otherwise, before the count or
        // the queue is changed.
        androidx.media3.common.util.Assertions.checkState(Looper.myLooper() == operations.handler.getLooper());
        // pendingCount is raised before the operation is enqueued, and process runs right after
        // the enqueue.
        operations.pendingCount++;
        operations.enqueue(new QueuedOperation(operations, event));
        Integer current = (Integer) operations.current;
        operations.process(this.index);
    }
}
