/*
 * Picks a value by kind: kind 0 returns DebugIndicationFactory.INSTANCE, and any other kind
 * returns the result of IOS14Campaign.b().
 */
package unnamed;

import com.sourcepoint.mobile_core.network.requests.MessagesRequest;
import kotlin.jvm.functions.Function0;

public final class ConstantSupplier implements Function0 {
    public final int kind;

    public ConstantSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ScrollConfig defaultConfig = ScrollableElement.DEFAULT_CONFIG;
                return DebugIndicationFactory.INSTANCE;
            default:
                return MessagesRequest.Body.Campaigns.IOS14Campaign.b();
        }
    }
}
