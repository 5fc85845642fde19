/*
 * Supplier that wraps a je8 built from the owner, key and block in a pp7.f bound to the tracker
 * reached through owner.a_4.a.a_4.
 */
package unnamed;

public final class ScopedFlowProvider implements of5 {
    public final le8 owner;
    public final h5a key;
    public final mu3 block;

    public ScopedFlowProvider(le8 owner, h5a key, mu3 block) {
        this.owner = owner;
        this.key = key;
        this.block = block;
    }

    @Override
    public final Object invoke() {
        le8 owner = this.owner;
        // The tracker is read through the owner each time the supplier is invoked, and a new pp7.f
        // is returned on every call.
        pp7 tracker = owner.a_4.a.a_4;
        je8 function = new je8(owner, key, this.block);
        tracker.getClass();

        return new pp7.f<>(tracker, function);
    }
}
