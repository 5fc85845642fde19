/*
 * Three unrelated one-argument functions in one class, chosen by kind. Kind 0 accepts a layout
 * scope and returns Unit, 1 turns a map entry into text, and any other kind extracts the data
 * field of a FlapResult.
 */
package unnamed;

import com.flipboard.networking.flap.data.FlapResult;

import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResultMapper implements Function1 {
   public final int kind;

   public ResultMapper(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object value) {
      switch (this.kind) {
         case 0: {
            LayoutPlaceable.Scope scope = (LayoutPlaceable.Scope) value;
            return Unit.INSTANCE;
         }
         case 1: {
            Map.Entry entry = (Map.Entry) value;
            Object key = entry.getKey();
            Object entryValue = entry.getValue();
            // String concatenation renders null parts as text, so an entry of "a" to 1 gives "a=1"
            // and a null value gives "a=null".
            return key + "=" + entryValue;
         }
         default: {
            // An argument of any other type fails this cast with ClassCastException.
            FlapResult result = (FlapResult) value;
            return result.data;
         }
      }
   }
}
