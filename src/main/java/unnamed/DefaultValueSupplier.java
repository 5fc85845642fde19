/*
 * Supplies a fixed default chosen by kind: 0 gives a vendor grants value, 1 the default JSON
 * primitive, 2 the zero offset, and any other kind Unit.
 */
package unnamed;

import kotlin.Unit;
import com.sourcepoint.mobile_core.models.consents.GDPRConsent;
import kotlin.jvm.functions.Function0;

public final class DefaultValueSupplier implements Function0 {

    public final int kind;

    public DefaultValueSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Kind is final, so each instance always returns the same kind of value.
        switch (this.kind) {
            case 0:
                return GDPRConsent.VendorGrantsValue.a();
            case 1:
                return JsonPrimitives.DEFAULT;
            case 2:
                StateFactory factory = StateFactories.INSTANCE;
                return OffsetUtils.ZERO;
            default:
                return Unit.INSTANCE;
        }
    }
}
