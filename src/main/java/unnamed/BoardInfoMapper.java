package unnamed;

import com.flipboard.networking.flap.response.BoardInfoResponse;
import com.flipboard.networking.flap.response.BoardResponse;

/**
 * Turns the first board info into a board, or null when there are none.
 */
public final class BoardInfoMapper implements qf5 {
    @Override
    public final Object invoke(Object obj) {
        BoardInfoResponse response = ps1.R(((BoardResponse) obj).infos);
        if (response != null) {
            return response.toBoard();
        }
        return null;
    }
}
