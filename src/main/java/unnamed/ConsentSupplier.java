/*
 * Zero-argument supplier whose result depends on kind: 0 returns CCPAConsent.b(), 2 returns
 * GDPRChoiceResponse.e(), 3 returns EmptyResult.INSTANCE, and 1 returns Unit.
 */
package unnamed;

import kotlin.Unit;
import com.sourcepoint.mobile_core.models.consents.CCPAConsent;
import com.sourcepoint.mobile_core.network.responses.GDPRChoiceResponse;

import flipboard.mraid.MraidView;
import kotlin.jvm.functions.Function0;

public final class ConsentSupplier implements Function0 {
    public final int kind;

    public ConsentSupplier(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // A kind outside 0 to 3 falls into the default branch, which also returns Unit, so it
        // behaves like kind 1.
        switch (this.kind) {
            default: {
                final int noFlags = MraidView.NO_FLAGS;
                return Unit.INSTANCE;
            }
            case 3: {
                final MutableStateFactory factory = StateFactories.DEFAULT;
                return EmptyResult.INSTANCE;
            }
            case 2: {
                return GDPRChoiceResponse.e();
            }
            case 1: {
                return Unit.INSTANCE;
            }
            case 0: {
                return CCPAConsent.b();
            }
        }
    }
}
