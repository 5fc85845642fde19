/*
 * One shared instance holds a mutable map; callers add and remove entries directly.
 */
package unnamed

import flipboard.model.Invite

/** Magazine contributor invites received in feeds, by section id. */
class InviteStore {
    val invites = HashMap<String, Invite>()

    companion object {
        @JvmField val instance = InviteStore()
    }
}
