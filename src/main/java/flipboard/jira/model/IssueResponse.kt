/*
 * Holds a single key string, the only member read from an issue response.
 */
package flipboard.jira.model

import unnamed.BaseModel

class IssueResponse(val key: String) : BaseModel()
