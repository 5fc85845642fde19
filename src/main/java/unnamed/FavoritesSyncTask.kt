/*
 * For each id, gets or creates a topic section and follows it, tagged local_prompt, in the set's
 * iteration order.
 */
package unnamed

import flipboard.service.AppUser

/** Follows the chosen local topic sections for [user]. */
class FavoritesSyncTask(private val sectionIds: Set<String>, private val user: AppUser, lastIndex: Int) : Runnable {
    override fun run() {
        for (id in sectionIds) {
            user.followSection(user.getOrCreateSection(id, "topic", null, null, null), "local_prompt", null, null, null)
        }
    }
}
