/*
 * Records a Placeable and its packed size into a SlotMeasurement. A null placeable is recorded
 * with a size packed from 0 and 0.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.layout.Placeable;

public final class SizeUpdater implements Function1 {
   public final SlotMeasurement target;
   public final SizeConverter converter;

   public SizeUpdater(SlotMeasurement target, SizeConverter converter) {
      this.target = target;
      this.converter = converter;
   }

   @Override
   public final Object invoke(Object value) {
      Placeable placeable = (Placeable)value;
      long packed;
      if (placeable != null) {
         // Width and height are read through the converter and packed into a single long.
         int width = this.converter.widthOf(placeable);
         packed = PackedSize.pack(width, this.converter.heightOf(placeable));
      } else {
         packed = PackedSize.pack(0, 0);
      }

      PackedSize size = new PackedSize(packed);
      this.target.size = size;
      this.target.placeable = placeable;
      return Unit.INSTANCE;
   }
}
