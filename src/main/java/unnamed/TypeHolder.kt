/*
 * Returns one shared TypeToken for TypeHolder from every instance.
 */
package unnamed

class TypeHolder : TypeProvider {
    override fun getType(): TypeToken {
        return typeToken
    }

    companion object {
        @JvmField
        val typeToken = TypeToken(TypeHolder::class)
    }
}
