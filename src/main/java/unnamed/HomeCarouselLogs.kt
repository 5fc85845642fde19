/*
 * A single named logger, shared through a static field.
 */
package unnamed

/** The home carousel's debug log channel, switched on from the debug settings. */
object HomeCarouselLogs {
    @JvmField
    val log = Logger("home_carousel")
}
