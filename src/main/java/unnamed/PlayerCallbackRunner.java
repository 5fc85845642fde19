/*
 * One holder class serves two entry points, each of which casts the held object. invoke reports a
 * field of the held player to a listener's onStateChanged, and run clears isBusy on a
 * BoardTopicCustomizer's section.
 */
package unnamed;

import flipboard.gui.board.BoardTopicCustomizer;

public final class PlayerCallbackRunner implements CompletionRunnable, ListenerSupport.LogSink {
    /**
     * invoke and run cast this object to different classes, so each instance fits only the entry
     * point matching its runtime type.
     */
    public final Object player;

    public PlayerCallbackRunner(Object obj) {
        this.player = obj;
    }

    @Override
    public void invoke(Object p1) {
        PlayerApi.Listener listener = (PlayerApi.Listener) p1;
        androidx.media3.exoplayer.d dVar = (androidx.media3.exoplayer.d) this.player;
        listener.onStateChanged(dVar.R);
    }

    @Override
    public void run() {
        BoardTopicCustomizer boardTopicCustomizer = (BoardTopicCustomizer) this.player;
        boardTopicCustomizer.getSection().isBusy = false;
    }
}
