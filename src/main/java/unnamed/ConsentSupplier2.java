/*
 * Zero-argument function whose kind, fixed at construction, picks the result: 0 returns
 * CCPALegacyConsent.c(), and any other value returns GDPRConsent.e().
 */
package unnamed;

import com.sourcepoint.cmplibrary.legacy.CCPALegacyConsent;
import com.sourcepoint.mobile_core.models.consents.GDPRConsent;
import kotlin.jvm.functions.Function0;

public final class ConsentSupplier2 implements Function0 {
    public final int kind;

    public ConsentSupplier2(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return CCPALegacyConsent.c();
            default:
                return GDPRConsent.e();
        }
    }
}
