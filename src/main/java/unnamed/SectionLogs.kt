/*
 * Holds the shared logger named "section", created once on first access.
 */
package unnamed

/** Logs the changes made to sections. */
object SectionLogs {
    val logger = Logger("section")
}
