/*
 * Gives a bottom-sheet dialog an accessibility dismiss action (id 1048576, Android's
 * ACTION_DISMISS) that exists and works only while the dialog's cancelable flag is set.
 */
package unnamed;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final BottomSheetDialog dialog;

    public BottomSheetAccessibilityDelegate(BottomSheetDialog bVar) {
        super();
        this.dialog = bVar;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        AccessibilityNodeInfo info = accessibilityNodeInfoCompat.info;
        // Lets the base delegate fill in the node first, so the dismiss action and flag below are
        // added on top of the default info.
        originalDelegate.onInitializeAccessibilityNodeInfo(view, info);
        // Cancelable is read each time the node is built, so a later change to the flag shows up
        // the next time the node is initialized.
        if (this.dialog.cancelable) {
            accessibilityNodeInfoCompat.addAction(1048576);
            info.setDismissable(true);
            return;
        }
        info.setDismissable(false);
    }

    @Override
    public final boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        // Every action other than dismiss gets default handling.
        if (i != 1048576) {
            return super.performAccessibilityAction(view, i, bundle);
        }
        BottomSheetDialog bVar = this.dialog;
        // A dismiss request on a non-cancelable dialog is not consumed here and goes to default
        // handling.
        if (!bVar.cancelable) {
            return super.performAccessibilityAction(view, i, bundle);
        }
        // Returns true to report that the dismiss action was handled by cancelling.
        bVar.cancel();
        return true;
    }
}
