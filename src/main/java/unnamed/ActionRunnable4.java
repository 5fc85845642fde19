/*
 * Runnable that dispatches on kind: kind 0 passes its target to DTBAdMRAIDBannerController.g, and
 * any other kind casts the target to a Toolbar and calls collapseActionView on the object reached
 * through its l0 field and then that field's b field.
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;

import com.amazon.device.ads.DTBAdMRAIDBannerController;

public final class ActionRunnable4 implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable4(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                DTBAdMRAIDBannerController.g((DTBAdMRAIDBannerController) obj);
                break;
            default:
                Toolbar toolbar = (Toolbar) obj;
                Toolbar.f presenter = toolbar.l0;
                // Nothing happens when either link in that chain is null.
                androidx.appcompat.view.menu.h expandedItem = presenter == null ? null : presenter.b;
                if (expandedItem != null) {
                    expandedItem.collapseActionView();
                }
                break;
        }
    }
}
