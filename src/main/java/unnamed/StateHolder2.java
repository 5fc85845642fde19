/*
 * Declares a holder of one Allocation with listener registration, reset and a size query; its
 * nested listener type extends Allocator.AllocationNode.
 */
package unnamed;

import androidx.media3.exoplayer.upstream.Allocation;

public interface StateHolder2 {
    void addListener(StateListener listener);

    Allocation getState();

    void setState(Allocation state);

    void reset();

    int getSize();

    public static interface StateListener extends androidx.media3.exoplayer.upstream.Allocator.AllocationNode {
    }

}
