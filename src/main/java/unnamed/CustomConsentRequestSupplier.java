package unnamed;

import com.lorrefen.mobile_core.network.requests.CustomConsentRequest;

/**
 * Supplies the value from the custom consent request when invoked.
 */
public final class CustomConsentRequestSupplier implements NoArgFunction {
    @Override
    public final Object invoke() {
        return CustomConsentRequest.b();
    }
}
