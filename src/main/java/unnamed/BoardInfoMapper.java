/*
 * Maps a BoardResponse to the board built by toBoard from its first result. An empty result list
 * yields null instead of a board.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import com.flipboard.networking.flap.response.BoardInfoResponse;
import com.flipboard.networking.flap.response.BoardResponse;

public final class BoardInfoMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        BoardInfoResponse response = CollectionsKt.firstOrNull(((BoardResponse) obj).getResults());
        if (response != null) {
            return response.toBoard();
        }
        return null;
    }
}
