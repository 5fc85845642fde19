/*
 * Configures a feed from a list of remote IDs plus optional header image, author and description
 * fields; two flags, both off by default, cover header brackets and numbering the first 10 items.
 */
package flipboard.model

import unnamed.BaseModel

class NglFeedConfig(
        val remoteIds: List<String> = emptyList(),
        val headerImageURL: String? = null,
        val headerAuthorRemoteId: String? = null,
        val headerAuthorAvatarURL: String? = null,
        val headerAuthorName: String? = null,
        val headerDescription: String? = null,
        val hideHeaderBrackets: Boolean = false,
        val numberFirst10Items: Boolean = false
) : BaseModel()
