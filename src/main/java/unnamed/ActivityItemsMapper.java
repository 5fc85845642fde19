/*
 * One Function1 whose kind field picks among five unrelated conversions: kind 0 maps an activity
 * response to its items, kind 1 tests a filter string, kind 2 rebuilds a URL link annotation from
 * a saved two-element list, kind 3 sets the link test marker on a semantics receiver, and any
 * other kind runs its input as a Function0.
 */
package unnamed;

import kotlin.Unit;
import com.flipboard.networking.flap.response.ActivityItemsResponse;

import flipboard.service.FlipboardManager;

import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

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
            // True only when the permission check fails and the filter is none of "articles",
            // "favorite" or "videos"; for example "photos" without permission gives true, while
            // "videos" gives false either way.
            if(!PermissionUtil.isGranted(FlipboardManager.instance) && !Intrinsics.areEqual(filter, "articles") && !Intrinsics.areEqual(filter, "favorite") && !Intrinsics.areEqual(filter, "videos")) {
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

            // Throws NullPointerException when the first element was null, so a null link never
            // reaches the Url.
            link.getClass();
            Object second = ((List)input).get(1);
            androidx.compose.runtime.saveable.Saver converter = androidx.compose.ui.text.SaversKt.getTextLinkStylesSaver();
            androidx.compose.ui.text.TextLinkStyles decItem;
            // A second element of false or null means no styles; any other value is restored
            // through the text-link-styles Saver.
            if(!Intrinsics.areEqual(second, false) && second != null) {
               decItem = (androidx.compose.ui.text.TextLinkStyles)converter.restore(second);
            } else {
               decItem = null;
            }

            yield new androidx.compose.ui.text.LinkAnnotation.Url(link, decItem, null);
         }
         case 3 -> {
            androidx.compose.ui.semantics.SemanticsPropertyReceiver receiver = (androidx.compose.ui.semantics.SemanticsPropertyReceiver)input;
            androidx.compose.ui.semantics.SemanticsPropertyKey key = androidx.compose.ui.semantics.SemanticsProperties.INSTANCE.getLinkTestMarker();
            Unit unit = Unit.INSTANCE;
            // The marker's value is Unit, which is also returned.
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
