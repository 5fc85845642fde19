/*
 * Supplier that builds a new AdFilterHolder with argument 0 for id 0 and, for every other id,
 * returns whatever UserConsents.a() produces.
 */
package unnamed;

import com.sourcepoint.cmplibrary.data.network.model.optimized.USNatConsentData;
import kotlin.jvm.functions.Function0;

public final class ConsentSupplier5 implements Function0 {
    public final int id;

    public ConsentSupplier5(int i) {
        this.id = i;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return new AdFilterHolder(0);
            default:
                return USNatConsentData.UserConsents.a();
        }
    }
}
