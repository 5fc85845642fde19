/*
 * Returns a new consent object from each invoke call, choosing CCPA or GDPR by the selector fixed
 * at construction.
 */
package unnamed;

import com.sourcepoint.mobile_core.models.consents.CCPAConsent;
import com.sourcepoint.mobile_core.models.consents.GDPRConsent;

public final class ConsentSupplier7 implements of5 {
    // 0 creates the CCPA consent, any other value the GDPR consent
    public final int $switch_field;

    public ConsentSupplier7(int i) {
        this.$switch_field = i;
    }

    @Override
    public final Object invoke() {
        switch (this.$switch_field) {
            case 0:
                return CCPAConsent.a();
            default:
                return GDPRConsent.d();
        }
    }
}
