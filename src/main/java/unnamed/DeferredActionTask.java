/*
 * Every execute call runs the wrapped action's invoke again. The action is fixed when the task is
 * built and is public.
 */
package unnamed;

/**
 * Task adapter that defers the work to a DeferredAction.
 */
public final class DeferredActionTask implements Task2 {
    public final DeferredAction action;

    public DeferredActionTask(DeferredAction action) {
        this.action = action;
    }

    @Override // unnamed.Task2
    public final void execute() {
        this.action.invoke();
    }
}
