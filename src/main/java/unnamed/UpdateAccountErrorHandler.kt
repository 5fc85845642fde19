package unnamed

import flipboard.core.R

class UpdateAccountErrorHandler<T>(@JvmField val owner: CommunityGroupJoinView) : nh2<Any?> {
  /**
   * The throwable is ignored, so every failure shows the same message.
   */
  override fun accept(throwable: Any?) {
    owner.joinButton.r()
    ThemeUtils2.showToast(R.string.updateaccount_failed_title, owner.activity)
  }

}
