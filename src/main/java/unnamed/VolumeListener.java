/*
 * Callback whose b ignores its argument and passes the captured volume to owner.g.t.g.
 */
package unnamed;

public final class VolumeListener implements androidx.media3.session.x.g {
    public final androidx.media3.session.x owner;
    /**
     * Fixed at construction, so each instance always passes the same value.
     */
    public final float volume;

    public VolumeListener(androidx.media3.session.x owner, float volume) {
        this.owner = owner;
        this.volume = volume;
    }

    @Override
    public final void b(androidx.media3.session.u.e out) {
        androidx.media3.session.x outer = this.owner;
        float gain = this.volume;
        outer.g.t.g(gain);
    }
}
