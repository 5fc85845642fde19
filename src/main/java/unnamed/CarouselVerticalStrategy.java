/*
 * Maps the Material carousel's layout geometry onto the vertical axis. Masks, keyline rects and
 * child offsets change only in their top and bottom, and each child's left edge is fixed at the
 * parent's left padding. Start, end and offset come from the owning CarouselLayoutManager, and
 * both insets are zero.
 */
package unnamed;

import com.google.android.material.carousel.CarouselStrategy;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselVerticalStrategy extends CarouselStrategy {
   public final CarouselLayoutManager layoutManager;

   public CarouselVerticalStrategy(CarouselLayoutManager layoutManager) {
      super(1);
      this.layoutManager = layoutManager;
   }

   @Override
   public final void containWithinBounds(RectF keylineRect, RectF leftOrTopBounds, RectF bounds) {
      float maskTop = leftOrTopBounds.top;
      float boundsTop = bounds.top;
      // Top overshoot: when the mask starts above bounds.top but still extends past it,
      // keylineRect.top and bounds.top both move down by the gap. For example, a mask top of 10
      // and a bounds top of 30 add 20 to each.
      if (maskTop < boundsTop && leftOrTopBounds.bottom > boundsTop) {
         float diff = boundsTop - maskTop;
         keylineRect.top += diff;
         bounds.top += diff;
      }

      float maskBottom = leftOrTopBounds.bottom;
      float boundsBottom = bounds.bottom;
      // Bottom overshoot: the keyline rect and the mask both lose the excess at the bottom.
      // Math.max keeps each bottom from rising above its own top, so neither height goes negative.
      if (maskBottom > boundsBottom && leftOrTopBounds.top < boundsBottom) {
         float diff = maskBottom - boundsBottom;
         keylineRect.bottom = Math.max(keylineRect.bottom - diff, keylineRect.top);
         leftOrTopBounds.bottom = Math.max(leftOrTopBounds.bottom - diff, leftOrTopBounds.top);
      }
   }

   /**
    * The mask spans the full width and is inset by top from both the top and the bottom edge. The
    * fourth argument is ignored.
    */
   @Override
   public final RectF createMaskRect(float height, float width, float top, float unused) {
      return new RectF(0.0F, top, width, height - top);
   }

   @Override
   public final int getOffset() {
      return this.layoutManager.o_2;
   }

   @Override
   public final int getStart() {
      return this.layoutManager.J();
   }

   @Override
   public final int getEnd() {
      RecyclerView.LayoutManager manager = this.layoutManager;
      int height = manager.n;
      return height - manager.K();
   }

   @Override
   public final int getStartInset() {
      return 0;
   }

   @Override
   public final int getEndInset() {
      return 0;
   }

   @Override
   public final void layoutChild(View child, int top, int bottom) {
      int start = ((View)child.getParent()).getPaddingLeft();
      ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams)child.getLayoutParams();
      int leftMargin = layoutParams.leftMargin;
      int rightMargin = layoutParams.rightMargin;
      int childLeft = start;
      int childTop = top;
      // The child is pinned at the left padding. Its right edge is start plus the left margin, E(child) and the
      // right margin.
      int childRight = start + (leftMargin + RecyclerView.LayoutManager.E(child)) + rightMargin;
      int childBottom = bottom;
      RecyclerView.LayoutManager.T(child, childLeft, childTop, childRight, childBottom);
   }

   /**
    * When the first bound lies wholly above the second, the rect's bottom is floored and then
    * moved up one more unit. When it lies wholly below, the top is ceiled and moved down one unit.
    * The min and max keep top from passing bottom, collapsing the rect to zero height if needed.
    */
   @Override
   public final void moveOutsideBounds(RectF countering, RectF leftOrTopBoundRect, RectF rightOrBottomBoundRect) {
      if (leftOrTopBoundRect.bottom <= rightOrBottomBoundRect.top) {
         float countering1 = countering.bottom;
         countering.bottom = (float)Math.floor((double)countering1) - 1.0F;
         countering.top = Math.min(countering.top, countering.bottom);
      }

      if (leftOrTopBoundRect.top >= rightOrBottomBoundRect.bottom) {
         float countering1 = countering.top;
         countering.top = (float)Math.ceil((double)countering1) + 1.0F;
         countering.bottom = Math.max(countering.bottom, countering.top);
      }

   }

   /**
    * Shifts the child by rightOrBottomOffset minus the sum of leftOrTopOffset and the top margin,
    * truncated to int. For example, offsets 40 and 10 with a margin of 5 move the child by 25.
    */
   @Override
   public final void offsetChild(View child, Rect itemMargin, float leftOrTopOffset, float rightOrBottomOffset) {
      leftOrTopOffset += (float)itemMargin.top;
      child.offsetTopAndBottom((int)(rightOrBottomOffset - leftOrTopOffset));
   }
}
