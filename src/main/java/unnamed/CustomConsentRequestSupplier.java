/*
 * Returns the result of CustomConsentRequest.b() each time it is invoked and keeps nothing between
 * calls.
 */
package unnamed;

import com.sourcepoint.mobile_core.network.requests.CustomConsentRequest;
import kotlin.jvm.functions.Function0;

public final class CustomConsentRequestSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return CustomConsentRequest.b();
    }
}
