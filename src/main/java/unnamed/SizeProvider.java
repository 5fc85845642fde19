/*
 * Produces a Size from the node's current pointerState. When that state is present, it maps
 * position 0 through the state; otherwise it uses a fixed long.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class SizeProvider implements Function0 {
    public final MagnifierNode node;

    public SizeProvider(MagnifierNode magnifierNode) {
        this.node = magnifierNode;
    }

    @Override
    public final Object invoke() {
        long j;
        ConnectionState connectionState = (ConnectionState) this.node.pointerState.getValue();
        if (connectionState != null) {
            j = connectionState.mapPosition(0L);
        } else {
            // Sentinel value used when no state is available
            j = 9205357640488583168L;
        }
        return new Size(j);
    }
}
