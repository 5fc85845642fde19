/*
 * Runnable with two modes. Mode 0 executes a DeferredAction. Any other mode performs one step on a
 * SideSheetBehavior.d object and its owning behaviour.
 */
package unnamed;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public SideSheetRunnable(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 0:
                DeferredAction.execute((DeferredAction) obj);
                return;
            default:
                SideSheetBehavior.d dVar = (SideSheetBehavior.d) obj;
                // b is cleared first. While the drag helper's continueStep returns true, a is
                // called again with the same a value and the step ends. Otherwise x(a) is called
                // only when the behaviour's h equals 2.
                dVar.b = false;
                SideSheetBehavior sideSheetBehavior = dVar.this$0;
                DragHelper dragHelper = sideSheetBehavior.i;
                if (dragHelper != null && dragHelper.continueStep()) {
                    dVar.a(dVar.a);
                    return;
                }
                int i2 = sideSheetBehavior.h;
                int i3 = dVar.a;
                if (i2 == 2) {
                    sideSheetBehavior.x(i3);
                    return;
                }
                return;
        }
    }
}
