/*
 * Runnable that shows expandIndicator only when the text view's laid-out text is cut off with an
 * ellipsis, and hides it otherwise.
 */
package unnamed;

import android.text.Layout;
import android.view.View;

public final class EllipsisVisibilityUpdater implements Runnable {
    public final ExpandableTextHolder host;

    public EllipsisVisibilityUpdater(ExpandableTextHolder host) {
        this.host = host;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int visibility;
        ExpandableTextHolder holder = this.host;
        Layout layout = holder.textView.getLayout();
        // A null layout means the text has not been laid out yet, so the indicator keeps its
        // current visibility.
        if (layout != null) {
            int lineCount = layout.getLineCount();
            View view = holder.expandIndicator;
            if (lineCount > 0) {
                if (layout.getEllipsisCount(lineCount - 1) > 0) {
                    visibility = View.VISIBLE;
                } else {
                    visibility = View.GONE;
                }
            } else {
                visibility = View.GONE;
            }
            view.setVisibility(visibility);
        }
    }
}
