/*
 * Supplies a value chosen by kind each time it is invoked: kind 1 builds a list serializer for
 * recommended filter items, and any kind other than 0 or 1 builds one for search item results.
 */
package unnamed;

import com.flipboard.networking.flap.data.RecommendedFilterItem;
import com.flipboard.networking.flap.data.RecommendedFiltersResult;
import com.flipboard.networking.flap.data.SearchItemResult;
import com.flipboard.networking.flap.data.SearchItemsResult;
import com.sourcepoint.mobile_core.network.requests.CustomConsentRequest;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ArrayListSerializer;

public final class FilterItemsFactory implements Function0 {

   public final int kind;


   public FilterItemsFactory(int kind) {
      this.kind = kind;
   }

   @Override
   public Object invoke() {
      Object result;
      switch (kind) {
         case 0:
            result = CustomConsentRequest.c();
            break;
         case 1:
            RecommendedFiltersResult.Companion recommendedCompanion = RecommendedFiltersResult.Companion;
            // Each call builds a new ArrayListSerializer around the element serializer, so a list
            // is encoded or decoded item by item with RecommendedFilterItem's own serializer.
            result = new ArrayListSerializer(RecommendedFilterItem.Companion.serializer());
            break;
         default:
            SearchItemsResult.Companion searchCompanion = SearchItemsResult.Companion;
            // Same shape as kind 1, with SearchItemResult as the element type.
            result = new ArrayListSerializer(SearchItemResult.Companion.serializer());
      }

      return result;

   }
}
