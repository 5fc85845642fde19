package unnamed;

import android.os.Handler;

/**
 * Factory for {@link androidx.media3.exoplayer.Renderer} instances.
 */
public interface RenderersFactory {

  /**
   * Creates all the renderers that the player should use.
   *
   * @return The renderers.
   */
  androidx.media3.exoplayer.Renderer[] createRenderers(
      Handler eventHandler,
      androidx.media3.exoplayer.d.b videoRendererEventListener,
      androidx.media3.exoplayer.d.b audioRendererEventListener,
      androidx.media3.exoplayer.d.b textRendererOutput,
      androidx.media3.exoplayer.d.b metadataRendererOutput);

  /**
   * Does nothing by default.
   *
   * @param renderer The renderer.
   */
  default void onRendererReleased(androidx.media3.exoplayer.Renderer renderer) {
    // Do nothing.
  }
}
