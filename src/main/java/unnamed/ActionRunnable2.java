/*
 * Runs one of two deferred actions picked by the sequence code given at construction. Code 0
 * refreshes the login view model of an AccountLoginActivity target. Any other code dismisses a
 * DismissibleDialog target, allowing state loss.
 */
package unnamed;

import flipboard.activities.AccountLoginActivity;

public final class ActionRunnable2 implements CompletionRunnable {
    public final int sequence;
    public final Object target;

    public ActionRunnable2(Object target, int sequence) {
        this.sequence = sequence;
        this.target = target;
    }

    @Override
    public final void run() {
        int sequence = this.sequence;
        Object target = this.target;
        // Each branch casts the target to its own type, so a target of the wrong type for its code
        // throws ClassCastException when run.
        switch (sequence) {
            case 0:
                AccountLoginActivity accountLoginActivity = (AccountLoginActivity) target;
                AccountLoginActivity.Companion companion = AccountLoginActivity.Companion;
                accountLoginActivity.getLoginViewModel().refresh();
                return;
            default:
                ((DismissibleDialog) target).dismissAllowingStateLoss();
                return;
        }
    }
}
