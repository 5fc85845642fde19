/*
 * An abstract FrameLayout base whose subclasses supply the current, next and previous page views
 * and the page count. The base class fixes how touch and transparency are reported and gives
 * overridable defaults for flip settings.
 */
package unnamed;

import android.graphics.Region;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A layout that shows one page at a time and flips between pages.
 */
public abstract class FlipLayout extends FrameLayout {

   protected FlipLayout() {
      super(null);
   }

   public abstract View getCurrentView();

   public abstract View getNextView();

   public abstract int getNumberOfPages();

   public abstract View getPreviousView();

   @Override
   public final boolean gatherTransparentRegion(Region region) {
      return true;
   }

   public int getCancelDistance() {
      return 0;
   }

   public int getCurrentViewIndex() {
      throw null;
   }

   /**
    * Default texture count; subclasses may override it.
    */
   public int getDesiredNumberOfTextures() {
      return 4;
   }

   public long getLastFlipTime() {
      return 0;
   }

   public FlipRenderer getRenderer() {
      return null;
   }

   public int getRunningFlips() {
      throw null;
   }

   @Override
   public final boolean onInterceptTouchEvent(MotionEvent event) {
      throw null;
   }

   @Override
   public void onLayout(boolean changed, int left, int top, int right, int bottom) {
      if(changed) {
         throw null;
      }

      if(changed) {
         throw null;
      }
   }

   @Override
   public final boolean onTouchEvent(MotionEvent event) {
      throw null;
   }

   /**
    * Does nothing by default; subclasses that support flip-to-refresh override it.
    */
   public void setShouldHaveFlipToRefresh(boolean enabled) {}

   @Override
   public final boolean shouldDelayChildPressedState() {
      return true;
   }
}
