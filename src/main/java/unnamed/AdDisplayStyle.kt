/*
 * Each constant carries a fixed width and height; medium_rectangle, for example, is 300 by 250.
 */
package unnamed

/** The banner sizes a detail-page ad can have, as reported in ad usage events. */
enum class AdDisplayStyle(val width: Int, val height: Int) {
    banner(320, 50),
    large_banner(320, 100),
    medium_rectangle(300, 250),
    leaderboard(728, 90)
}
