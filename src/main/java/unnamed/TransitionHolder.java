/*
 * Pairs an androidx Transition with two Runnables named for its start and end; the holder only
 * stores them and runs neither.
 */
package unnamed;

public final class TransitionHolder {

    public final Runnable startAction;

    public final androidx.transition.Transition transition;

    public final Runnable endAction;

    public TransitionHolder(Runnable startAction, androidx.transition.Transition transition, Runnable endAction) {
        this.startAction = startAction;
        this.transition = transition;
        this.endAction = endAction;
    }
}
