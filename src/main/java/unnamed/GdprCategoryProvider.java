/*
 * Supplier that returns MessagesResponse.Message.GDPRCategory.b() each time it is invoked.
 */
package unnamed;

import com.sourcepoint.mobile_core.network.responses.MessagesResponse;

public final class GdprCategoryProvider implements of5 {
    @Override
    public final Object invoke() {
        return MessagesResponse.Message.GDPRCategory.b();
    }
}
