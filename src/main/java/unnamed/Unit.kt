/*
 * Singleton whose only behavior is a toString matching kotlin.Unit's text.
 */
package unnamed

public object Unit {
    override fun toString() = "kotlin.Unit"
}
