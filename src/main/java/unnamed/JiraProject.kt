/*
 * Holds a single project, the Android app.
 */
package unnamed

/** The issue tracker's projects a report can be filed under; projectId is the tracker's id. */
enum class JiraProject(val displayName: String, val projectId: String) {
    ANDROID("Android app", "13570")
}
