/*
 * One shared Logger, tagged paginator, for messages about paging.
 */
package unnamed

/** Logs the paging of sections. */
object PaginatorLog {
    val logger = Logger("paginator")
}
