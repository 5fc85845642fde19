/*
 * Returns each item unchanged; TopicHeaderView maps filtered bus events through it.
 */
package unnamed

object IdentityCastMapper : RequestFunction<Any, Any> {
    override fun apply(item: Any): Any = item
}
