/*
 * Runs one deferred call chosen by kind: kind 0 hands argument as an AppUser to the
 * FlipboardManager's handleAccount, and any other kind hands it as a Payload to a PayloadHandler.
 */
package unnamed;

import flipboard.service.AppUser;
import flipboard.service.FlipboardManager;

public final class RunnableTask implements Runnable {
    // Selects which of the two calls run() makes
    public final int kind;
    public final Object target;
    public final Object argument;

    public RunnableTask(int i, Object target, Object argument) {
        this.kind = i;
        this.target = target;
        this.argument = argument;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                ((FlipboardManager) this.target).handleAccount((AppUser) this.argument);
                return;
            // Every kind but 0 lands here, so target and argument must match these casts or run()
            // throws ClassCastException.
            default:
                ((PayloadHandler) this.target).handle((Payload) this.argument);
                return;
        }
    }
}
