/*
 * Mode 0 records that the search-more-topics tooltip has been seen; any other mode returns the
 * result of MessagesResponse.CCPA.b().
 */
package unnamed;

import com.sourcepoint.mobile_core.network.responses.MessagesResponse;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TooltipOrMessagesTask implements Function0 {
    public final int mode;

    public TooltipOrMessagesTask(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                // apply writes in the background, so the flag may not be on disk yet when this
                // returns.
                PreferenceStore.preferences().edit().putBoolean("has_seen_user_comm_search_more_topics_tooltip", true).apply();
                return Unit.INSTANCE;
            default:
                return MessagesResponse.CCPA.b();
        }
    }
}
