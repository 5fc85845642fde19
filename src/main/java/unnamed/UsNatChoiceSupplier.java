/*
 * Supplier that returns the result of USNatChoiceResponse.a() on each call and keeps no state.
 */
package unnamed;

import com.sourcepoint.mobile_core.network.responses.USNatChoiceResponse;

public final class UsNatChoiceSupplier implements of5 {
    @Override
    public final Object invoke() {
        return USNatChoiceResponse.a();
    }
}
