/*
 * Runnable that builds the collected immutable list and passes it, with the period id, to Z on the
 * player's c_3 field. The list is built only when run executes, so items added to the builder
 * before then are included.
 */
package unnamed;

public final class PlayerStateUpdater implements Runnable {
    public final androidx.media3.exoplayer.h player;
    public final com.google.common.collect.ImmutableList.Builder listBuilder;
    public final MediaSourceRef.PeriodId periodId;

    public PlayerStateUpdater(androidx.media3.exoplayer.h player, com.google.common.collect.ImmutableList.Builder listBuilder, MediaSourceRef.PeriodId periodId) {
        this.player = player;
        this.listBuilder = listBuilder;
        this.periodId = periodId;
    }

    @Override
    public final void run() {
        this.player.c_3.Z(this.listBuilder.build(), this.periodId);
    }
}
