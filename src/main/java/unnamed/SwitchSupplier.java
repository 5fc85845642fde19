/*
 * Supplier with two results chosen by kind: kind 0 returns Boolean.TRUE, and every other kind
 * returns a new ListSerializer over ItemSerializer.INSTANCE on each call.
 */
package unnamed;

import com.flipboard.networking.flap.response.SectionLink;
import kotlin.jvm.functions.Function0;

public final class SwitchSupplier implements Function0 {
    public final int kind;

    public SwitchSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                float defaultValue = FloatDefaults.value;
                return Boolean.TRUE;
            default:
                SectionLink.Companion companion = SectionLink.Companion;
                return new ListSerializer<>(ItemSerializer.INSTANCE);
        }
    }
}
