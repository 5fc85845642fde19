/*
 * Zero-argument function whose kind chooses the result: 0 returns IncludeData.GPPConfig.c(), 1
 * returns PreferencesConsent.PreferencesSubType.a(), and any other kind reads CounterChecks.source
 * and returns null.
 */
package unnamed;

import com.sourcepoint.mobile_core.models.consents.PreferencesConsent;
import com.sourcepoint.mobile_core.network.requests.IncludeData;
import kotlin.jvm.functions.Function0;

public final class SettingsSupplier implements Function0 {
    public final int kind;

    public SettingsSupplier(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return IncludeData.GPPConfig.c();
            case 1:
                return PreferencesConsent.PreferencesSubType.a();
            default:
                ValueSource2 source = CounterChecks.source;
                return null;
        }
    }
}
