/*
 * A dialog button handler that asks the shared FlipboardManager to sign out, for the activity the
 * stored fragment is attached to.
 */
package unnamed;

import android.content.DialogInterface;

import flipboard.service.FlipboardManager;

public final class SignOutConfirmListener implements DialogInterface.OnClickListener {
    public final androidx.fragment.app.Fragment fragment;

    public SignOutConfirmListener(androidx.fragment.app.Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is not checked, so any button this listener is set on starts
        // sign-out.
        FlipboardManager.instance.requestSignOut(this.fragment.getActivity());
    }
}
