/*
 * Wraps one target and serves two callbacks. As an iteration callback, it calls the listener's
 * onEvents with the target's field g and the given flags wrapped in Events. As a mapping, it
 * treats the target as a SilenceProcessor and returns SkipSilenceGains.apply for the value.
 */
package unnamed;

public final class PlayerEventBridge implements EventListeners.IterationCallback, DoubleMapping {
  public PlayerEventBridge(Object target) {
    this.target = target;
  }

  @Override
  public void onIterationFinished(Object listener, EventFlags flags) {
    androidx.media3.exoplayer.d exoPlayerImpl = (androidx.media3.exoplayer.d) target;
    ((MediaPlayerApi.Listener) listener).onEvents(exoPlayerImpl.g, new MediaPlayerApi.Events(flags));
  }

  @Override
  public double map(double value) {
    SilenceProcessor processor = (SilenceProcessor) target;
    float[] skipSilenceGains = SkipSilenceGains.VALUES;
    return SkipSilenceGains.apply(processor, value);
  }

  public final Object target;
}
