/*
 * A no-argument supplier whose kind picks the result: 0 returns PreferencesConsent.a(), and every
 * other value, negatives included, returns USNatLegacyConsent.UserConsents.b().
 */
package unnamed;

import com.sourcepoint.cmplibrary.legacy.USNatLegacyConsent;
import com.sourcepoint.mobile_core.models.consents.PreferencesConsent;

public final class ConsentSupplier3 implements of5 {
    public final int kind;

    public ConsentSupplier3(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return PreferencesConsent.a();
            default:
                return USNatLegacyConsent.UserConsents.b();
        }
    }
}
