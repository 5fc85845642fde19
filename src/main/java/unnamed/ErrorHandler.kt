package unnamed

import flipboard.activities.FlipboardActivity

class ErrorHandler : nh2<Throwable> {

    // Holds the resolver used by [resolve] or the activity used by [accept].
    var target: Any? = null

    fun resolve(element: eea): jn1? {
        // Throws when target is null, so target must be set to a g34 before resolve is called.
        val resolver = target as g34?
            ?: throw UninitializedPropertyAccessException("lateinit property resolver has not been initialized")
        return resolver.a(element)
    }

    override fun accept(t: Throwable) {
        // The cast throws unless target holds a FlipboardActivity when an error arrives.
        MagazineHelper.handleError(target as FlipboardActivity)
    }
}
