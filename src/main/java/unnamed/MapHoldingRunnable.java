/*
 * Runnable that only holds the map passed in; running it has no effect, so the map is its only
 * state.
 */
package unnamed;

import java.util.Map;

public final class MapHoldingRunnable implements Runnable {

    public final Map map;

    public MapHoldingRunnable(final MapOwner owner, final Map map, final String s) {
        super();
        this.map = map;
    }

    @Override
    public final void run() {
        // Intentionally empty.
    }
}
