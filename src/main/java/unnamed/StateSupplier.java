package unnamed;

public final class StateSupplier implements Func0 {
    public final ViewStateOwner owner;

    public StateSupplier(ViewStateOwner owner) {
        this.owner = owner;
    }

    /**
     * Returns the flow's current value on every call, never a cached copy.
     */
    @Override
    public final Object invoke() {
        return this.owner.stateFlow.getValue();
    }
}
