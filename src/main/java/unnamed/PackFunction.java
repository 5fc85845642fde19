/*
 * Function whose mode picks between accepting a placement scope with no effect and packing a
 * two-float vector into the long of a new ItemEvent.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PackFunction implements Function1 {
   public final int mode;

   public PackFunction(int mode) {
      this.mode = mode;
   }

   @Override
   public final Object invoke(Object value) {
      switch(this.mode) {
      case 0:
         Placeable.PlacementScope scope = (Placeable.PlacementScope)value;
         return Unit.INSTANCE;
      default:
         FloatVector2 vector = (FloatVector2)value;
         float first = vector.v1;
         float second = vector.v2;
         // The high half needs no mask, because the shift by 32 drops any sign-extended bits.
         long high = Float.floatToRawIntBits(first);
         // both floats packed into one long: first in the upper, second in the lower 32 bits
         long low = 4294967295L & (long)Float.floatToRawIntBits(second);
         // For v1 = 1.0f and v2 = 2.0f the raw bits 0x3F800000 and 0x40000000 give the long
         // 0x3F80000040000000.
         return new ItemEvent(high << 32 | low);
      }
   }
}
