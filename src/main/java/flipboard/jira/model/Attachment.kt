package flipboard.jira.model

import unnamed.BaseModel
import unnamed.JsonName

/**
 * The "content" key in the JSON is read into jsonUrl; filename and jsonUrl may be null.
 */
data class Attachment(
        val filename: String?,
        @JsonName("content")
        val jsonUrl: String?
) : BaseModel()
