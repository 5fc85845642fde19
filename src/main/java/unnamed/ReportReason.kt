/*
 * Ad report reasons. Each constant's name is sent unchanged as the report type.
 */
package unnamed

/** Why the user reported an ad; the name is sent as the report type. */
enum class ReportReason {
    deceptive,
    broken,
    irrelevant,
    inappropriate,
    scam,
}
