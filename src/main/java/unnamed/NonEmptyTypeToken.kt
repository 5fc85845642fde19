/*
 * A type token that logs an empty type string rather than rejecting it.
 */
package unnamed

class NonEmptyTypeToken(c: CharSequence?, type: String) : TypeTokenBase(c, type) {
    init {
        if (type.isEmpty()) {
            Logger.main.info("type must not be empty")
        }
    }
}
