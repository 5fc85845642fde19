package unnamed

/**
 * Lets only Resumed app events through; any other event type throws on the cast.
 */
object AdTrackingFilter : ItemFilter<Any> {
    override fun test(ob : Any) : Boolean {
        val event = ob as AppLifecycleEvents.Event
        val result = event is AppLifecycleEvents.Event.Resumed
        return result
    }
}
