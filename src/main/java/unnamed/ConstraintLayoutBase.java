/*
 * Base class for constraint layout containers that holds padding, measure and size-limit fields. S
 * flags every child. measureChild finds a measure callback by walking up to the parent, fills a
 * reused measure object, lets the ConstraintLayout callback compute the result, and copies that
 * result back onto the child.
 */
package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ConstraintLayoutBase extends ru5 {
    public int leftPadding = 0;
    public int rightPadding = 0;
    public int topPadding = 0;
    public int bottomPadding = 0;
    public int measureWidth = 0;
    public int measureHeight = 0;
    public boolean needsMeasure = false;
    public int maxWidth = 0;
    public int maxHeight = 0;
    public final yr0.a measurer = new yr0.a();
    public yr0.b currentMeasure = null;

    @Override
    public final void S() {
        // Only the first s0 slots of r0 are visited, null slots are skipped, and G is set on each
        // remaining child.
        for (int i = 0; i < this.s0; ++i) {
            qf2 child = this.r0[i];
            if (child != null) {
                child.G = true;
            }
        }
    }

    /**
     * Does nothing here; subclasses supply the layout pass.
     */
    public void layoutWidgets(int optimizationLevel, int startX, int startY, int endX) {
    }

    public final void measureChild(qf2 child, qf2.b horizontalBehavior, int horizontalDimension, qf2.b verticalBehavior, int verticalDimension) {
        // currentMeasure is resolved lazily from the parent's v0 and cached. With no parent the
        // loop stops and the field stays null.
        while (this.currentMeasure == null) {
            qf2 parent = V;
            if (parent == null) {
                break;
            }

            rf2 rootParent = (rf2) parent;
            currentMeasure = rootParent.v0;
        }

        // One measure object is reused for every child, so its inputs are overwritten on each call
        // and its outputs must be copied out before the next call.
        yr0.a measure = this.measurer;
        measure.a = horizontalBehavior;
        measure.b = verticalBehavior;
        measure.c = horizontalDimension;
        measure.d = verticalDimension;
        ((ConstraintLayout.c) this.currentMeasure).b(child, measure);
        // The values e, f, h and g, filled in by the callback, are applied to the child in this
        // order.
        child.O(measure.e);
        child.L(measure.f);
        child.E = measure.h;
        child.I(measure.g);
    }
}
