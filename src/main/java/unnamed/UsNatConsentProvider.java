/*
 * Kotlin Function0 that returns USNatConsent.b() on each call.
 */
package unnamed;

import com.sourcepoint.mobile_core.models.consents.USNatConsent;
import kotlin.jvm.functions.Function0;

public final class UsNatConsentProvider implements Function0 {

    @Override
    public final Object invoke() {
        return USNatConsent.b();
    }
}
