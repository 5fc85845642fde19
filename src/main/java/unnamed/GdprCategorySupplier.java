/*
 * On each invoke, returns whatever MessagesResponse.Message.GDPRCategory.a() gives.
 */
package unnamed;

import com.sourcepoint.mobile_core.network.responses.MessagesResponse;

public final class GdprCategorySupplier implements ValueSupplier {

  @Override
  public final Object invoke() {
    return MessagesResponse.Message.GDPRCategory.a();
  }
}
