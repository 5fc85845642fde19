/*
 * Issue kinds, each with a display label and a string ID.
 */
package unnamed

enum class IssueType(val displayName: String, val id: String) {
  BUG("Bug", "1"),
  FEATURE("Feature", "2"),
  TASK("Task", "3")
}
