/*
 * ViewGroup that places children from the start edge in rows, starting a new row when the next
 * child would pass the end padding edge, unless single-line mode is on. onMeasure measures each
 * visible child and sizes the view from the widest row end and the last child's bottom. onLayout
 * repeats the walk to position children, mirrors them for right-to-left layouts, counts rows and
 * tags each child with its row index.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.R;

public class FlowLayout extends ViewGroup {
    /**
     * When true, children never wrap and all share one row, which may run past the view's width.
     */
    public boolean singleLine;
    /**
     * Vertical gap in pixels between rows.
     */
    public int lineSpacing;
    /**
     * Horizontal gap in pixels added after each child.
     */
    public int itemSpacing;
    /**
     * Row count from the last layout pass, which is 0 when there are no children.
     */
    public int rowCount;

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.singleLine = false;
        // Both spacings default to 0 when the attribute is absent, and the TypedArray is recycled
        // once both are read.
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FlowLayout, 0, 0);
        this.lineSpacing = obtainStyledAttributes.getDimensionPixelSize(R.styleable.FlowLayout_lineSpacing, 0);
        this.itemSpacing = obtainStyledAttributes.getDimensionPixelSize(R.styleable.FlowLayout_horizontalItemSpacing, 0);
        obtainStyledAttributes.recycle();
    }

    public boolean isSingleLine() {
        return this.singleLine;
    }

    public int getItemSpacing() {
        return this.itemSpacing;
    }

    public int getLineSpacing() {
        return this.lineSpacing;
    }

    public void setItemSpacing(int itemSpacing) {
        this.itemSpacing = itemSpacing;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
    }

    public int getRowCount() {
        return this.rowCount;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            this.rowCount = 0;
            return;
        }
        this.rowCount = 1;
        // Positions run from the start edge and are mirrored only when each child is laid out.
        boolean rtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int paddingStart = rtl ? getPaddingRight() : getPaddingLeft();
        int paddingEnd = rtl ? getPaddingLeft() : getPaddingRight();
        int actualLeft = paddingStart;
        int actualTop = getPaddingTop();
        // bottom of the most recently placed child; a new row starts below it
        int actualBottom = actualTop;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Gone children take no space and are tagged with row index -1.
            if (child.getVisibility() == View.GONE) {
                child.setTag(R.id.row_index_key, Integer.valueOf(-1));
            } else {
                int childLeftMargin;
                int childRightMargin;
                LayoutParams layoutParams = child.getLayoutParams();
                if (layoutParams instanceof MarginLayoutParams) {
                    MarginLayoutParams margin = (MarginLayoutParams) layoutParams;
                    childLeftMargin = margin.getMarginStart();
                    childRightMargin = margin.getMarginEnd();
                } else {
                    childRightMargin = 0;
                    childLeftMargin = 0;
                }
                actualLeft += childLeftMargin;
                int actualRight = actualLeft + child.getMeasuredWidth();
                // A child wraps when its end would pass the width less the end padding, unless
                // single-line mode is on. For example, width 300 with end padding 20 gives a limit
                // of 280, so a child ending at 290 moves to a new row at the start padding, with
                // its top at the previous bottom plus lineSpacing.
                if (!(this.singleLine || actualRight <= (r - l) - paddingEnd)) {
                    actualLeft = paddingStart + childLeftMargin;
                    actualRight = actualLeft + child.getMeasuredWidth();
                    actualTop = actualBottom + this.lineSpacing;
                    this.rowCount++;
                }
                // The row index stored in the tag is zero-based.
                child.setTag(R.id.row_index_key, Integer.valueOf(this.rowCount - 1));
                actualBottom = actualTop + child.getMeasuredHeight();
                if (rtl) {
                    // In RTL the start-based span is reflected across the view width, so with
                    // width 300 a span of 20–120 is placed at 180–280.
                    child.layout((r - l) - actualRight, actualTop, (r - l) - actualLeft, actualBottom);
                } else {
                    child.layout(actualLeft, actualTop, actualRight, actualBottom);
                }
                // Moves past the child, its end margin and the item spacing, and the next child's
                // start margin is added at the top of the loop.
                actualLeft += child.getMeasuredWidth() + childRightMargin + this.itemSpacing;
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int desiredWidth;
        // Under UNSPECIFIED the row limit is Integer.MAX_VALUE, so nothing wraps.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY) {
            desiredWidth = measuredWidth;
        } else {
            desiredWidth = Integer.MAX_VALUE;
        }
        // actualWidth is the x where the next child starts in the current row, actualHeight is the
        // bottom of the last measured child, and rowTop is the current row's top.
        int actualWidth = getPaddingLeft();
        int actualHeight = getPaddingTop();
        int rowTop = actualHeight;
        int maxWidth = desiredWidth - getPaddingRight();
        int maxLineWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                // Children are measured with this view's own specs, so their measured widths are
                // known before the wrap test.
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                int childLeftMargin;
                int childRightMargin;
                LayoutParams layoutParams = child.getLayoutParams();
                if (layoutParams instanceof MarginLayoutParams) {
                    MarginLayoutParams margin = (MarginLayoutParams) layoutParams;
                    childLeftMargin = margin.leftMargin;
                    childRightMargin = margin.rightMargin;
                } else {
                    childRightMargin = 0;
                    childLeftMargin = 0;
                }
                // For example, with padding 10 and a max width of 290, actualWidth 200 plus margin
                // 0 plus child width 100 reaches 300, which is over 290, so the child starts a new
                // row at x 10.
                if (actualWidth + childLeftMargin + child.getMeasuredWidth() > maxWidth && !isSingleLine()) {
                    actualWidth = getPaddingLeft();
                    rowTop = actualHeight + this.lineSpacing;
                }
                int actualRight = actualWidth + childLeftMargin + child.getMeasuredWidth();
                actualHeight = child.getMeasuredHeight() + rowTop;
                // maxLineWidth keeps the largest child end x seen so far, and right margins are
                // left out except for the last child.
                if (actualRight > maxLineWidth) {
                    maxLineWidth = actualRight;
                }
                actualWidth += child.getMeasuredWidth() + childLeftMargin + childRightMargin + this.itemSpacing;
                // This compares against the absolute last index, so when the last child is GONE no
                // right margin is added.
                if (i == getChildCount() - 1) {
                    maxLineWidth += childRightMargin;
                }
            }
        }
        // The end paddings are added, then AT_MOST caps the result at the given size, EXACTLY
        // keeps the given size and UNSPECIFIED uses the content size.
        int desiredContentWidth = getPaddingRight() + maxLineWidth;
        int desiredHeight = getPaddingBottom() + actualHeight;
        if (widthMode == MeasureSpec.AT_MOST) {
            measuredWidth = Math.min(desiredContentWidth, measuredWidth);
        } else if (widthMode != MeasureSpec.EXACTLY) {
            measuredWidth = desiredContentWidth;
        }
        if (heightMode == MeasureSpec.AT_MOST) {
            heightSize = Math.min(desiredHeight, heightSize);
        } else if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = desiredHeight;
        }
        setMeasuredDimension(measuredWidth, heightSize);
    }

}
