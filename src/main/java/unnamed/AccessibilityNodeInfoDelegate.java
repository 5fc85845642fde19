/*
 * Lets the platform delegate fill in the node info first, then sets the wrapper's node flag to
 * false over whatever the platform set.
 */
package unnamed;

import android.view.View;

public final class AccessibilityNodeInfoDelegate extends AccessibilityHelper {
    @Override
    public final void onInitializeNodeInfo(View host, NodeInfoWrapper info) {
        platformDelegate.onInitializeAccessibilityNodeInfo(host, info.unwrapped);
        info.setNodeFlag(false);
    }
}
