/*
 * Mutable item list that reports one shared ItemType, built from this class, for every instance.
 */
package unnamed

class TypedItemList : Typed {
    override fun getType(): ItemType {
        return ITEM_TYPE
    }

    val items = ArrayList<Any>(0)

    companion object {
        private val ITEM_TYPE = ItemType(TypedItemList::class)
    }

}
