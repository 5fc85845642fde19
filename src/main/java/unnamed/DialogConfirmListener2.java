package unnamed;

import android.content.DialogInterface;

import flipboard.service.FlipboardManager;

public final class DialogConfirmListener2 implements DialogInterface.OnClickListener {
    public final HostFragment fragment;

    public DialogConfirmListener2(HostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FlipboardManager.instance.requestSignOut(this.fragment.getActivity());
    }
}
