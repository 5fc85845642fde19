/*
 * Searches mentions through the repository API and maps the items of the first result stream into
 * Mention objects.
 */
package unnamed

import com.flipboard.data.models.Mention

class MentionsSearchContinuation(
    val repository: MentionsRepository,
    val query: String,
    val fediverseOnly: Boolean,
) {
    public suspend fun invoke(): List<Mention> {
        val type = if (fediverseOnly) "fediverse" else "profile"
        // A failed response, a missing body or an empty stream yields an empty list.
        val result = repository.api.searchSectionCategories(query, type)
            .takeIf { it.isSuccessful }
            ?.body()
            ?.stream?.firstOrNull()
        return result?.searchResultItems?.map {
            Mention(
                username = it.username.orEmpty(),
                userId = it.userid.orEmpty(),
                userDisplayName = it.title.orEmpty(),
                userAvatarUrl = it.imageURL,
                remoteId = it.remoteid,
                description = it.description,
                service = it.service
            )
        } ?: emptyList()
    }
}
