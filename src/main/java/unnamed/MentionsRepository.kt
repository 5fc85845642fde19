/*
 * Each search builds a new MentionsSearchContinuation from this repository, the query and the
 * flag, and returns what it produces.
 */
package unnamed

import com.flipboard.data.models.Mention

/** Looks up the users that can be mentioned for a typed query. */
class MentionsRepository(val api: FlapCoroutineApi) {
    suspend fun search(query: String, fediverseOnly: Boolean): List<Mention> =
        MentionsSearchContinuation(this, query, fediverseOnly).invoke()
}
