/*
 * A single RxEventBus typed Any, exposed as a Java field, so events of every class share one bus.
 */
package unnamed

/** App-wide events, such as [SectionTimeSpentEvent], for whoever subscribes. */
object AppEventBus {
    @JvmField val events = RxEventBus<Any>()
}

/** The time in milliseconds spent in the section [sectionId]. */
class SectionTimeSpentEvent(val sectionId: String, val timeSpent: Long)
