/*
 * When run, hands the stored callback, together with the G field reached through the owner's
 * session, to the static a method of d.a.
 */
package unnamed;

public final class ExoPlayerRunnable implements Runnable {
    public final PlayerHolder owner;
    public final androidx.media3.exoplayer.b callback;

    public ExoPlayerRunnable(PlayerHolder owner, androidx.media3.exoplayer.b callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void run() {
        androidx.media3.exoplayer.d.b session = owner.session;
        String text = SharedStrings.text;
        androidx.media3.exoplayer.d.a.a(session.this$0.G, callback);
    }
}
