/*
 * Implements a guideline for a constraint solver: a zero-thickness line inside a parent container
 * that other widgets can attach to. It owns a single anchor, top for orientation 0 and left for
 * orientation 1, and points every anchor slot at that anchor. addToSolver places the anchor by a
 * fixed final value, by an offset from the parent's begin or end, or by a fraction.
 * updateFromSolver then reads the solved value back into x or y and sizes the line to the parent.
 * setFinalValue together with the needsUpdate flag lets a precomputed position skip the equations
 * for one pass.
 */
package unnamed;

import java.util.ArrayList;

public final class Guideline extends LayoutWidget {
    /**
     * Fraction of the parent's extent, or -1 when unset; it is used only when guideBegin and
     * guideEnd are both unset.
     */
    public float guidePercent;
    /**
     * Distance after the parent's begin anchor, or -1 when unset.
     */
    public int guideBegin;
    /**
     * Distance before the parent's end anchor, or -1 when unset.
     */
    public int guideEnd;
    /**
     * 0 is a horizontal line placed on top and bottom; 1 is a vertical line placed on left and
     * right.
     */
    public int orientation;
    public WidgetAnchor anchor;
    /**
     * Set by setFinalValue and cleared by addToSolver once it has fixed that value; both resolved
     * checks report it.
     */
    public boolean needsUpdate;

    /**
     * A value of -1 means unset. Every anchor slot points at the single anchor, so any side lookup
     * on the axis returns it.
     */
    public Guideline() {
        this.guidePercent = -1.0F;
        this.guideBegin = -1;
        this.guideEnd = -1;
        this.anchor = this.topAnchor;
        this.orientation = 0;
        // Any anchors the list already held are dropped, leaving only the guide's single anchor.
        this.anchors.clear();
        this.anchors.add(this.anchor);
        int len = this.anchorSlots.length;
        int i = 0;
        // Runs once for each slot and then returns from the constructor; with zero slots it
        // returns at once.
        do {
            if (i < len) {
                this.anchorSlots[i] = this.anchor;
                i = i + 1;
            } else {
                return;
            }
        } while (true);
    }

    /**
     * True only between setFinalValue() and the next addToSolver(), which clears it.
     */
    @Override
    public final boolean isResolvedHorizontally() {
        return this.needsUpdate;
    }

    @Override
    public final boolean isResolvedVertically() {
        return this.needsUpdate;
    }

    @Override
    public final void updateFromSolver(ConstraintSystem system, boolean optimize) {
        // Orientation 1 becomes a line at x=value with zero width and the parent's height.
        // Otherwise it is a line at y=value with the parent's width.
        if (this.parent == null) {
            // Without a parent, position and size are left unchanged.
            return;
        }
        WidgetAnchor anchor = this.anchor;
        // Reads the solved position of the single anchor, which lies on x for orientation 1 and on
        // y otherwise.
        int value = ConstraintSystem.getVariableValue(anchor);
        if (this.orientation == 1) {
            this.x = value;
            this.y = 0;
            setHeight(this.parent.getHeight());
            setWidth(0);
            return;
        }
        this.x = 0;
        this.y = value;
        setWidth(this.parent.getWidth());
        setHeight(0);
    }

    public final void setFinalValue(int x) {
        // Example: after setFinalValue(120), the next addToSolver fixes the anchor at 120,
        // provided the anchor then reports hasFinalValue.
        this.anchor.setFinalValue(x);
        this.needsUpdate = true;
    }

    public final void setOrientation(int orientation) {
        // An unchanged orientation returns early, leaving the anchors as they are.
        if (this.orientation == orientation) {
            return;
        }
        // The offsets and the percent are kept as they are, so they now apply along the new axis.
        this.orientation = orientation;
        ArrayList<WidgetAnchor> list = this.anchors;
        list.clear();
        // Orientation 1 takes the left anchor, and every other value takes top, as in the
        // constructor.
        if (this.orientation == 1) {
            this.anchor = this.leftAnchor;
        } else {
            this.anchor = this.topAnchor;
        }
        list.add(this.anchor);
        WidgetAnchor[] slots = this.anchorSlots;
        int length = slots.length;
        int position = 0;
        // Repoints every slot, as the constructor does, so no slot keeps the old anchor.
        do {
            if (position < length) {
                slots[position] = this.anchor;
                position = position + 1;
            } else {
                break;
            }
        } while (true);
    }

    @Override
    public final void addToSolver(ConstraintSystem system, boolean optimize) {
        // A parent that is not a WidgetContainer throws ClassCastException here.
        WidgetContainer container = (WidgetContainer) this.parent;
        // With no parent, no constraints are added at all.
        if (container == null) {
            return;
        }
        // The left and right anchors apply to orientation 1. Orientation 0 switches to top and
        // bottom, reading sizeBehaviours[1] instead of [0].
        WidgetAnchor beginAnchor = container.getAnchor(WidgetAnchor.Type.LEFT);
        WidgetAnchor endAnchor = container.getAnchor(WidgetAnchor.Type.RIGHT);
        LayoutWidget parentWidget = this.parent;
        int wrapFlag = 1;
        // 1 when the parent wraps its content horizontally, else 0; it is recomputed below for
        // orientation 0.
        int parentWraps = parentWidget == null || parentWidget.sizeBehaviours[0] != LayoutWidget.SizeBehaviour.WRAP_CONTENT ? 0 : wrapFlag;
        if (this.orientation == 0) {
            beginAnchor = container.getAnchor(WidgetAnchor.Type.TOP);
            endAnchor = container.getAnchor(WidgetAnchor.Type.BOTTOM);
            LayoutWidget verticalParent = this.parent;
            if (verticalParent == null || verticalParent.sizeBehaviours[1] != LayoutWidget.SizeBehaviour.WRAP_CONTENT) {
                wrapFlag = 0;
            }
            parentWraps = wrapFlag;
        }
        // A final value takes precedence. It is fixed, and only the wrap bounds are added.
        // Clearing needsUpdate makes the next pass use begin, end or percent.
        if (this.needsUpdate && this.anchor.hasFinalValue) {
            SystemVariable anchor = system.createVariable(this.anchor);
            system.addFixedValue(anchor, this.anchor.getFinalValue());
            if (this.guideBegin != -1) {
                if (parentWraps != 0) {
                    // When the parent wraps, the end anchor is held at or after the guide.
                    system.addGreaterThan(system.createVariable(endAnchor), anchor, 0, 5);
                }
            } else if (this.guideEnd != -1 && parentWraps != 0) {
                // With only an end offset and a wrapping parent, begin is held at or before the
                // guide and end at or after it.
                SystemVariable endVariable = system.createVariable(endAnchor);
                system.addGreaterThan(anchor, system.createVariable(beginAnchor), 0, 5);
                system.addGreaterThan(endVariable, anchor, 0, 5);
            }
            this.needsUpdate = false;
            return;
        }
        // Begin wins over end, and end wins over percent. For example, guideBegin 20 puts the
        // anchor at begin + 20, and guideEnd 20 at end - 20.
        if (this.guideBegin != -1) {
            SystemVariable anchor2 = system.createVariable(this.anchor);
            system.addEquality(anchor2, system.createVariable(beginAnchor), this.guideBegin, 8);
            if (parentWraps != 0) {
                system.addGreaterThan(system.createVariable(endAnchor), anchor2, 0, 5);
            }
        } else if (this.guideEnd != -1) {
            SystemVariable anchor3 = system.createVariable(this.anchor);
            SystemVariable endVariable = system.createVariable(endAnchor);
            // Negating guideEnd makes the equality read anchor = end - guideEnd.
            system.addEquality(anchor3, endVariable, -this.guideEnd, 8);
            if (parentWraps != 0) {
                system.addGreaterThan(anchor3, system.createVariable(beginAnchor), 0, 5);
                system.addGreaterThan(endVariable, anchor3, 0, 5);
            }
        } else if (this.guidePercent != -1.0f) {
            SystemVariable anchor5 = system.createVariable(this.anchor);
            SystemVariable endVariable = system.createVariable(endAnchor);
            float f = this.guidePercent;
            // The anchor has weight -1 and the end anchor has weight guidePercent. The begin
            // anchor is not in this row.
            EquationRow row = system.createRow();
            row.variables.put(anchor5, -1.0f);
            row.variables.put(endVariable, f);
            // Example: guidePercent 0.25 gives the row -anchor + 0.25 × end, so holding it at zero
            // puts the anchor at a quarter of the end position, measured from zero rather than
            // from begin.
            system.addRow(row);
        }
    }

    @Override
    public final boolean allowedInBarrier() {
        // Always true, so a barrier may include a guideline.
        return true;
    }

    @Override
    public final WidgetAnchor getAnchor(WidgetAnchor.Type type) {
        // Only the sides on the guide's axis return the anchor. All other sides return null.
        switch (type) {
            case LEFT:
            case RIGHT:
                if (this.orientation == 1) {
                    return this.anchor;
                }
                break;
            case TOP:
            case BOTTOM:
                if (this.orientation == 0) {
                    return this.anchor;
                }
                break;
            default:
                break;
        }
        return null;
    }
}
