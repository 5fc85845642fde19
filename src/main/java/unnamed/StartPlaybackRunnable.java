/*
 * Runnable that calls start on the view's m field, then calls e with the view's v and the constant
 * 2000.
 */
package unnamed;

public final class StartPlaybackRunnable implements Runnable {
  public final androidx.media3.ui.d playerView;

  public StartPlaybackRunnable(androidx.media3.ui.d playerView) {
    this.playerView = playerView;
  }

  @Override
  public final void run() {
    androidx.media3.ui.d playerView = this.playerView;
    playerView.m.start();
    playerView.e(playerView.v, 2000L);
  }
}
