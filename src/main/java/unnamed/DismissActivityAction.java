package unnamed;

import flipboard.service.FlipboardManager;

/**
 * Dialog action that dismisses the dialog, logs the host's service out and closes the hosting
 * activity.
 */
public final class DismissActivityAction extends UntypedDecoder {
    public final ServiceListFragment host;

    public DismissActivityAction(ServiceListFragment host) {
        super(4);
        this.host = host;
    }

    @Override
    public final void onAction(androidx.fragment.app.e dialog) {
        dialog.dismiss();
        FlipboardManager manager = FlipboardManager.instance;
        manager.getClass();
        ServiceListFragment host = this.host;
        manager.logoutService(host.service);
        // The activity closes after logout is requested, so the host is still attached when its
        // service is read.
        host.getActivity().finish();
    }
}
