/*
 * Sizes itself to the visible marks and draws them centered. Every mark is first drawn at the
 * paint's own alpha, then the selected mark is drawn again at full opacity on top. Marks before
 * firstIndex are skipped, and setIndicatorCount requests a new layout.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import flipboard.gui.CarouselView;

/**
 * The marks under a carousel, one per page: dots, or short lines in line style. The mark of the
 * page shown is drawn opaque and slides toward the next page while the pager scrolls.
 */
public class PageIndicatorView extends View {
    public static int dotRadiusDp = 3;

    public CarouselView carousel;
    public int firstIndex;
    public int currentPosition;
    public float positionOffset;
    public boolean lineStyle;
    public int dotRadius;
    public int lineWidth;
    public int lineHeight;
    public int dotSpacing;
    public Paint paint;
    public int indicatorCount;

    public PageIndicatorView(Context context) {
        super(context);
    }

    public void setIndicatorCount(int count) {
        indicatorCount = count;
        requestLayout();
    }

    private int markWidth() {
        return lineStyle ? lineWidth : 2 * dotRadius;
    }

    private int markHeight() {
        return lineStyle ? lineHeight : 2 * dotRadius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Clamped, so a firstIndex above the count measures as no marks instead of a negative
        // width. Four dots of radius 3 with spacing 4 need 4*6+3*4 = 36 px.
        int count = Math.max(indicatorCount - firstIndex, 0);
        int width = count * markWidth() + Math.max(count - 1, 0) * dotSpacing;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(markHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = indicatorCount - firstIndex;
        // Nothing is drawn while no paint is set or when no marks remain.
        if (paint == null || count <= 0) {
            return;
        }
        int step = markWidth() + dotSpacing;
        // Centers the row of marks. Three marks of width 6 with spacing 4 on a 100 px view give a
        // step of 10, a span of 26 and a left edge at 37.
        int left = (getWidth() - (count * step - dotSpacing)) / 2;
        float top = (getHeight() - markHeight()) / 2f;
        int baseAlpha = paint.getAlpha();
        for (int i = 0; i < count; i++) {
            drawMark(canvas, left + i * step, top);
        }
        // Position 2 with offset 0.5 and firstIndex 0 places the selected mark halfway between
        // marks 2 and 3.
        float selectedLeft = left + (currentPosition - firstIndex + positionOffset) * step;
        paint.setAlpha(255);
        drawMark(canvas, selectedLeft, top);
        // Restores the earlier alpha, so the next draw starts again from the dim level.
        paint.setAlpha(baseAlpha);
    }

    private void drawMark(Canvas canvas, float left, float top) {
        if (lineStyle) {
            canvas.drawRect(left, top, left + lineWidth, top + lineHeight, paint);
        } else {
            canvas.drawCircle(left + dotRadius, top + dotRadius, dotRadius, paint);
        }
    }
}
