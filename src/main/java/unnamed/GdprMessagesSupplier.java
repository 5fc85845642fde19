/*
 * Supplier that returns the value of MessagesResponse.GDPR.d() each time it is invoked.
 */
package unnamed;

import com.sourcepoint.mobile_core.network.responses.MessagesResponse;
import kotlin.jvm.functions.Function0;

public final class GdprMessagesSupplier implements Function0 {
   @Override
   public final Object invoke() {
      return MessagesResponse.GDPR.d();
   }
}
