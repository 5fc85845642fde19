package unnamed

import com.flipboard.data.models.Mention

class MentionsSearchContinuation(
    val repository: MentionsRepository,
    val query: String,
    val fediverseOnly: Boolean,
) {
    public suspend fun invoke(): List<Mention> {
        // The search type is "fediverse" when fediverseOnly is set, else "profile".
        val type = if (fediverseOnly) "fediverse" else "profile"
        // A failed response, a missing body or no categories all end in an empty list; only the
        // first category's items are used.
        val result = repository.api.search(query, type)
            .takeIf { it.raw.isSuccessful }
            ?.body
            ?.categories?.firstOrNull()
        return result?.items?.map {
            Mention(
                userId = it.userId.orEmpty(),
                remoteUsername = it.remoteUsername.orEmpty(),
                displayName = it.displayName.orEmpty(),
                avatarUrl = it.avatarUrl,
                category = it.category,
                isLocal = it.isLocal,
                username = it.username
            )
        } ?: emptyList()
    }
}
