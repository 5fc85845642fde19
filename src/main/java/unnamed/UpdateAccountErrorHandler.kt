/*
 * On an account-update error, restores the join button's content and shows the update-failed
 * toast.
 */
package unnamed

import flipboard.core.R
import io.reactivex.rxjava3.functions.Consumer

class UpdateAccountErrorHandler<T>(@JvmField val owner: CommunityGroupJoinView) : Consumer<Throwable> {
  override fun accept(throwable: Throwable) {
    owner.joinButton.showContent()
    UiUtils.showToast(R.string.updateaccount_failed_title, owner.activity)
  }

}
