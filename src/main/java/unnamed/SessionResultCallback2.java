/*
 * Holds an index and a position until called back with a player and a controller. It then calls
 * the player's G with D0's result for that controller, player and stored index, plus the unchanged
 * stored position.
 */
package unnamed;

public final class SessionResultCallback2 implements androidx.media3.session.b0.b {
    public final int index;
    public final long position;
    public final androidx.media3.session.b0 session;

    public SessionResultCallback2(androidx.media3.session.b0 session, int index, long position) {
        this.session = session;
        this.index = index;
        this.position = position;
    }

    @Override
    public final void a(SessionPlayerAdapter player, androidx.media3.session.u.e controller) {
        long position = this.position;
        player.G(this.session.D0(controller, player, this.index), position);
    }
}
