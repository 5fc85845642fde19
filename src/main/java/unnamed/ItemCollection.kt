/*
 * A mutable item list tagged with one ElementType that every ItemCollection instance shares.
 */
package unnamed

class ItemCollection : TypedElement {

    @JvmField
    val items = ArrayList<Any>()

    override val type: ElementType
        get() = TYPE

    companion object {
        @JvmField
        val TYPE = ElementType(ItemCollection::class)
    }
}
