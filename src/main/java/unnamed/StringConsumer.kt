/*
 * Callback taking one string value and returning nothing.
 */
package unnamed

interface StringConsumer {

    fun accept(value: String)
}
