package unnamed;

import com.lorrefen.mobile_core.models.consents.USNatConsent;

public final class UsNatConsentProvider implements Function0 {

    /**
     * Returns USNatConsent.b() on every invocation.
     */
    @Override
    public final Object invoke() {
        return USNatConsent.b();
    }
}
