/*
 * Placement callback that positions items[startIndex, endIndex) in a placement scope. Each item's
 * cross-axis position comes from its own alignment, taken from its parent data or the helper's
 * default, plus a shared base offset. Its main-axis position comes from sizes, indexed relative to
 * startIndex. The helper's isReversed flag swaps which axis each value goes to and whether height
 * or width is measured for alignment.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.ui.layout.Placeable;

/**
 * Places a range of items, offsetting each one by its cross-axis alignment.
 */
public final class IndexedFillFunction implements Function1 {
   public final Placeable[] items;
   public final MeasureHelper helper;
   public final int mode;
   public final LayoutDirection extra;
   public final int[] sizes;

   public final int[] offsets;
   public final int offsetIndex;
   public final int startIndex;
   public final int endIndex;

   public IndexedFillFunction(int[] offsets, int offsetIndex, int startIndex, int endIndex,
                       Placeable[] items, MeasureHelper helper, int mode, LayoutDirection extra, int[] sizes) {
      this.offsets = offsets;
      this.offsetIndex = offsetIndex;
      this.startIndex = startIndex;
      this.endIndex = endIndex;
      this.items = items;
      this.helper = helper;
      this.mode = mode;
      this.extra = extra;
      this.sizes = sizes;
   }

   @Override
   public final Object invoke(Object scopeArg) {
      Placeable.PlacementScope scope = (Placeable.PlacementScope) scopeArg;
      int[] offsets = this.offsets;
      int baseOffset;
      // Without an offsets array the base offset is 0; otherwise one entry, chosen by offsetIndex,
      // shifts every item in the range.
      if (offsets != null) {
         baseOffset = offsets[this.offsetIndex];
      } else {
         baseOffset = 0;
      }

      for (int index = this.startIndex; index < this.endIndex; ++index) {
         Placeable item = this.items[index];
         Object parentDataValue = item.getParentData();
         ParentData parentData;
         if (parentDataValue instanceof ParentData) {
            parentData = (ParentData) parentDataValue;
         } else {
            parentData = null;
         }

         CrossAxisAlignment alignment;
         // Parent data of another type, or one with no alignment, falls back to the helper's
         // default.
         if (parentData == null || (alignment = parentData.alignment) == null) {
            alignment = this.helper.defaultAlignment();
         }

         int itemSize = this.helper.isReversed() ? item.getHeight() : item.getWidth();
         int position = alignment.align(this.mode, itemSize, this.extra) + baseOffset;
         int[] sizes = this.sizes;
         if (this.helper.isReversed()) {
            // Example: with startIndex 3, item 4 reads sizes[1]; when reversed that value is the x
            // coordinate and the aligned position is y.
            Placeable.PlacementScope.placeRelative(scope, item, sizes[index - this.startIndex], position);
         } else {
            Placeable.PlacementScope.placeRelative(scope, item, position, sizes[index - this.startIndex]);
         }
      }

      return Unit.INSTANCE;
   }
}
