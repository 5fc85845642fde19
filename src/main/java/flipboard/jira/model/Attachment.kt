/*
 * Holds an attachment's filename plus the JSON content field, which Gson maps to jsonUrl.
 */
package flipboard.jira.model

import unnamed.BaseModel
import com.google.gson.annotations.SerializedName

data class Attachment(
        val filename: String?,
        @SerializedName("content")
        val jsonUrl: String?
) : BaseModel()
