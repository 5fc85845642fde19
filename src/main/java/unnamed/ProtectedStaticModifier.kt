/*
 * Defines a single protected_static WebTracker. Its stronger form is the Protected kind, and its
 * keyword text is protected followed by an inline protected static comment.
 */
package unnamed

class ProtectedStaticModifier(name: String, needsProtectedPrefix: Boolean) : WebTracker(
    name, needsProtectedPrefix
) {

    override val strongerModifier: WebTracker
        get() = WebTrackerKinds.Protected.instance

    override val keyword: String
        get() = "protected/*protected static*/"

    companion object {
        @JvmField
        val PROTECTED_STATIC = ProtectedStaticModifier("protected_static", true)
    }
}
