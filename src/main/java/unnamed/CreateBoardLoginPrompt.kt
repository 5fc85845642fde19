/*
 * Signs the user in from the home carousel and then creates the pending board.
 */
package unnamed

import flipboard.activities.AccountLoginActivity
import flipboard.model.TopicInfo

/** Continue on the sign-up prompt of board creation: after a sign-in the board for [topicInfo] is created. */
class CreateBoardLoginPrompt(val presenter: HomeCarouselPresenter, val topicInfo: TopicInfo) : () -> Unit {
    override fun invoke() {
        // A null result means there was no sign-in, so no board is created.
        AccountLoginActivity.launch(presenter.activity, "home_carousel") { data ->
            if (data != null) presenter.createBoard(topicInfo)
        }
    }
}
