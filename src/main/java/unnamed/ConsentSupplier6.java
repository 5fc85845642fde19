/*
 * Supplies one of two values, chosen by type. Type 0 returns MessageComponents.b(), and any other
 * type returns PreferencesStatus.b(). Each invoke calls the factory again.
 */
package unnamed;

import com.sourcepoint.cmplibrary.core.nativemessage.MessageComponents;
import com.sourcepoint.mobile_core.models.consents.PreferencesConsent;

public final class ConsentSupplier6 implements ValueSupplier {
    public final int type;
    
    public ConsentSupplier6(int t) { type = t; }
    
    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                MessageComponents comp = MessageComponents.b();
                return comp;
            default:
                PreferencesConsent.PreferencesStatus status = PreferencesConsent.PreferencesStatus.b();
                return status;
        }
    }
}
