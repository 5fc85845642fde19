/*
 * Holds the shared logger named "section_view", fetched through Logger.get.
 */
package unnamed

/** Logs the section view's handling of taps and pages. */
object SectionViewLogs {
    val log: Logger = Logger.get("section_view")
}
