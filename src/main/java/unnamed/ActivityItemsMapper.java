package unnamed;

import kotlin.Unit;
import com.flipboard.networking.flap.response.ActivityItemsResponse;

import flipboard.service.FlipboardManager;

import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * One mapper class serving several call sites; kind picks the behaviour and the expected input
 * type.
 */
public final class ActivityItemsMapper implements Function1 {

   public final int kind;


   public ActivityItemsMapper(int kind) {
      this.kind = kind;
   }

   @Override
   public Object invoke(Object input) {

      return switch (kind) {
         case 0 -> ((ActivityItemsResponse)input).toActivityItems();
         case 1 -> {
            String filter = (String)input;
            boolean result;
            // True only when the check fails and the filter is none of "articles", "favorite" or
            // "videos".
            if(!ValueChecks.check(FlipboardManager.instance) && !Intrinsics.areEqual(filter, "articles") && !Intrinsics.areEqual(filter, "favorite") && !Intrinsics.areEqual(filter, "videos")) {
               result = true;
            } else {
               result = false;
            }
            yield result;
         }
         case 2 -> {
            Object first = ((List)input).get(0);
            String link;
            if(first != null) {
               link = (String)first;
            } else {
               link = null;
            }

            // Fails fast with a NullPointerException when the first element is null.
            link.getClass();
            Object second = ((List)input).get(1);
            ValueConverter converter = Converters.decConverter;
            DecItem decItem;
            // A false or null second element yields no DecItem instead of converting it.
            if(!Intrinsics.areEqual(second, false) && second != null) {
               decItem = (DecItem)converter.function.invoke(second);
            } else {
               decItem = null;
            }

            yield new Annotations.LinkAnnotation(link, decItem, null);
         }
         // Stores Unit under the unit key and returns the same value.
         case 3 -> {
            PropertyReceiver receiver = (PropertyReceiver)input;
            PropertyKey key = PropertyKeys.unitKey;
            Unit unit = Unit.INSTANCE;
            receiver.set(key, unit);
            yield unit;
         }
         default -> {
            ((Function0)input).invoke();
            yield Unit.INSTANCE;
         }
      };
   }
}
