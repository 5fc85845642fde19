/*
 * Function0 whose result is fixed by kind: kind 0 yields null, and any other kind yields
 * ChoiceAllResponse.GLOBALCMP.a().
 */
package unnamed;

import com.sourcepoint.mobile_core.network.responses.ChoiceAllResponse;
import kotlin.jvm.functions.Function0;

public final class GlobalChoiceSupplier implements Function0 {
    public final int kind;

    public GlobalChoiceSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        Object result;
        int kind = this.kind;
        switch (kind) {
            case 0:
                ProvidableCompositionLocal defaultLocal;
                defaultLocal = AsyncTextLayoutHelper.executorLocal;
                result = null;
                break;
            default:
                // Evaluated on every invoke; nothing is cached between calls.
                result = ChoiceAllResponse.GLOBALCMP.a();
                break;
        }
        return result;
    }
}
