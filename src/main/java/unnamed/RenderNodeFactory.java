/*
 * Creates a new RenderNode named for edge-effect overscroll drawing on each call.
 */
package unnamed;

import android.graphics.RenderNode;

public final class RenderNodeFactory {
    public static RenderNode create() {
        return new RenderNode("AndroidEdgeEffectOverscrollEffect");
    }
}
