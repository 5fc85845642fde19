/*
 * Zero-argument function whose type code picks what invoke returns. With 0 it returns the holder's
 * provider result. With 1 it shows the debug override on a preference and returns Unit. Any other
 * value returns the custom-feeds create button found in a page's root view.
 */
package unnamed;

import kotlin.Unit;
import androidx.preference.Preference;
import kotlin.jvm.functions.Function0;

public final class ValueProvider5 implements Function0 {
   public final int type;
   public final Object target;

   public ValueProvider5(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   public final Object invoke() {
      int type = this.type;
      Object target = this.target;
      Object result;
      switch (type) {
         case 0:
            result = ((ProviderHolder)target).provider.invoke();
            break;
         case 1:
            Preference preference = (Preference)target;
            String value = DebugSettings.overrides.get();
            // If no override is stored, the placeholder text (No override) is passed to
            // preference.F instead.
            if (value == null) {
               value = "(No override)";
            }

            preference.F(value);
            result = Unit.INSTANCE;
            break;
         default:
            result = ((SectionPageModel)target).getRootView().findViewById(flipboard.core.R.id.toc_custom_feeds_create_fab);
      }

      return result;
   }
}
