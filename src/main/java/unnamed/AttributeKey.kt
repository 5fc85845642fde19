/*
 * Typed key identified by name plus TypeInfo: equal name and type give equal keys and hashes. A
 * blank name fails with IllegalStateException.
 */
package unnamed

class AttributeKey<T>(val name: String, val type: TypeInfo = TypeInfo(Any::class, null)) {
    init {
        check(!name.isBlank()) { "Name can't be blank" }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttributeKey<*>) return false

        if (name != other.name) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int = name.hashCode() * 31 + type.hashCode()

    override fun toString(): String = "AttributeKey: $name"
}
