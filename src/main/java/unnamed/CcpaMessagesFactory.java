/*
 * Returns the value of MessagesResponse.CCPA.d() on each invocation and keeps no state.
 */
package unnamed;

import com.sourcepoint.mobile_core.network.responses.MessagesResponse;
import kotlin.jvm.functions.Function0;

public final class CcpaMessagesFactory implements Function0 {

    @Override
    public final Object invoke() {
        return MessagesResponse.CCPA.d();
    }
}
