/*
 * A Function that maps a BitOffset by resolving its offset against the stored BitReader, then
 * passing the result through that reader's convert.
 */
package unnamed;

import java.util.function.Function;

public final class OffsetMapper implements Function {
   public final BitReader density;

   public OffsetMapper(BitReader density) {
      this.density = density;
   }

   @Override
   public final Object apply(Object value) {
      BitOffset offset = (BitOffset)value;
      BitReader density = this.density;
      return density.convert(offset.getOffset(density));
   }
}
