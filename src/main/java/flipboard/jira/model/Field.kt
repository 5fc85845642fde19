/*
 * Wraps a single id; IssueFields uses it for the project, components, issue type and reporter.
 */
package flipboard.jira.model

import unnamed.BaseModel

class Field(val id: String) : BaseModel()
