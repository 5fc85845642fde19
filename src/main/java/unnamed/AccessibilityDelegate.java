/*
 * Adjusts a view's accessibility node: hands the host and info.a to
 * a_4.onInitializeAccessibilityNodeInfo, then calls info.l with null.
 */
package unnamed;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;

public final class AccessibilityDelegate extends AccessibilityDelegateCompat {
    @Override
    public final void d(View host, AccessibilityNodeInfoCompat info) {
        a_4.onInitializeAccessibilityNodeInfo(host, info.a);
        info.l(null);
    }
}
