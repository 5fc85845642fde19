/*
 * Runnable that, when run, passes the stored position to N on an object reached through the
 * owner's player. The position is captured at construction, not read when the task runs.
 */
package unnamed;

public final class DelayedSeekTask implements Runnable {

    public final PlayerHolder owner;

    public final long position;

    public DelayedSeekTask(PlayerHolder playerHolder, long position) {
        this.owner = playerHolder;
        this.position = position;
    }

    @Override
    public final void run() {
        androidx.media3.exoplayer.d.b player = this.owner.player;
        String deviceInfo = androidx.media3.common.util.Util.DEVICE_DEBUG_INFO;
        player.this$0.t.N(this.position);
    }
}
