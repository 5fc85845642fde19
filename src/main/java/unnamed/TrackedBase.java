/*
 * Each instance of either nested subclass adds itself to one shared static set when constructed.
 */
package unnamed;

import java.util.HashSet;

public abstract class TrackedBase {
    public static final HashSet instances = new HashSet();

    public static final class ConcreteA extends TrackedBase {
    }

    public static final class ConcreteB extends TrackedBase {
    }

    public TrackedBase() {
        // The set is a plain HashSet, so adding needs outside locking if instances are built on
        // several threads.
        instances.add(this);
    }
}
