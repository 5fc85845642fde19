/*
 * Forwards each int it receives to the owner's player as P0(1, 19, value), unless the player's k0
 * flag is set.
 */
package unnamed;

import java.util.function.IntConsumer;

public final class AudioVolumeListener implements IntConsumer {
    public final androidx.media3.exoplayer.d.e owner;

    public AudioVolumeListener(androidx.media3.exoplayer.d.e owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(int i) {
        androidx.media3.exoplayer.d player = this.owner.this$0;
        // While k0 is true, the received value is dropped.
        if (player.k0) {
            return;
        }
        player.P0(1, 19, Integer.valueOf(i));
    }
}
