/*
 * Gathers an issue's fields: project, issue type and reporter as Field ids, plus optional
 * components and labels, and attachments read from JSON key attachment.
 */
package flipboard.jira.model

import unnamed.BaseModel
import com.google.gson.annotations.SerializedName

class IssueFields(
        val project: Field,
        val components: List<Field>?,
        val labels: List<String>?,
        val issuetype: Field,
        val reporter: Field,
        val summary: String,
        val description: String,
        @SerializedName("attachment")
        val attachments: List<Attachment>? = null
) : BaseModel()
