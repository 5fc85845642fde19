/*
 * Holds a topic's index, name, order and source, an items list, and one provider created from each
 * registry entry at construction.
 */
package unnamed

internal class Topic(
    @JvmField
    var index: Int,
    @JvmField
    val name: String,
    @JvmField
    val order: Int,
    @JvmField
    val source: TopicSource,
) {
    @JvmField
    val items = ArrayList<Any?>(1)

    @JvmField
    val providers = TopicProvider.registry.get().map { it.createProvider() }
}
