package unnamed;

/**
 * Task adapter that defers the work to a DeferredAction.
 */
public final class ActionRunner2 implements Task2 {
    public final DeferredAction action;

    public ActionRunner2(DeferredAction action) {
        this.action = action;
    }

    @Override // unnamed.Task2
    public final void execute() {
        this.action.invoke();
    }
}
