/*
 * Runnable that delivers one status and position pair to a listener when run.
 */
package unnamed;

public final class PositionUpdateTask implements Runnable {
    public final PositionListener.Holder callbackHolder;
    public final long position;
    public final int status;

    public PositionUpdateTask(int event, long position, PositionListener.Holder callbackHolder) {
        this.callbackHolder = callbackHolder;
        this.position = position;
        this.status = event;
    }

    @Override
    public final void run() {
        // The listener is read from the holder when the task runs, not when it is built, so a
        // listener replaced in between receives the call.
        PositionListener listener = callbackHolder.listener;
        String tag = androidx.media3.common.util.Util.DEVICE_DEBUG_INFO;
        listener.onPositionUpdate(this.status, this.position);
    }
}
