/*
 * No-argument function whose result depends on the kind fixed at construction: zero yields Unit,
 * any other value returns MessagesResponse.CCPA.e().
 */
package unnamed;

import com.sourcepoint.mobile_core.network.responses.MessagesResponse;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConsentValueSupplier
implements Function0 {
    public final int kind;

    public ConsentValueSupplier(int n) {
        this.kind = n;
    }

    @Override
    public final Object invoke() {
        if (this.kind != 0) {
            return MessagesResponse.CCPA.e();
        }
        return Unit.INSTANCE;
    }
}
