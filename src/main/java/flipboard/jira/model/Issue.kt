/*
 * Wraps one IssueFields value as the fields member of an issue object.
 */
package flipboard.jira.model

import unnamed.BaseModel

class Issue(val fields: IssueFields) : BaseModel()
