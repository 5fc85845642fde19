/*
 * Pairs each button kind with the ActionType it sends; both likes send LIKE, and each share kind
 * sends its own action.
 */
package com.flipboard.customTabs

import unnamed.ActionType

/** The action a like or share button of the custom tab stands for on each kind of service. */
enum class ShareActions(val action: ActionType) {
    DefaultLike(ActionType.LIKE),
    MastodonLike(ActionType.LIKE),
    FlipboardShare(ActionType.SHARE),
    MastodonShare(ActionType.MASTODON_BOOST),
    ExternalShare(ActionType.EXTERNAL_REPOST),
}
