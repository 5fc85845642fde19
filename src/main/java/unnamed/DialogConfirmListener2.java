package unnamed;

import android.content.DialogInterface;

import flipboard.service.FlipboardManager;

public final class DialogConfirmListener2 implements DialogInterface.OnClickListener {
    public final androidx.fragment.app.Fragment fragment;

    public DialogConfirmListener2(androidx.fragment.app.Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FlipboardManager.instance.requestSignOut(this.fragment.getActivity());
    }
}
