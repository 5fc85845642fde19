/*
 * Dialog listener for a service list screen. On the positive button it dismisses the dialog, logs
 * the host's service out through FlipboardManager, and then finishes the hosting activity.
 */
package unnamed;

import flipboard.service.FlipboardManager;
import unnamed.DialogListener;

public final class DismissActivityAction extends DialogListener {
    public final ServiceListFragment host;

    public DismissActivityAction(ServiceListFragment host) {
        super();
        this.host = host;
    }

    @Override
    public final void onPositiveButtonClicked(androidx.fragment.app.DialogFragment dialog) {
        dialog.dismiss();
        FlipboardManager manager = FlipboardManager.instance;
        manager.getClass();
        ServiceListFragment host = this.host;
        manager.logoutService(host.service);
        host.getActivity().finish();
    }
}
