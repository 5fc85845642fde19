/*
 * Reports one shared TypeKey, built from its own class, as its type.
 */
package unnamed

class TypeHolder2 : TypeHolder {
	override val type: TypeKey
		get() = TYPE
	
	companion object {
		@JvmField val TYPE = TypeKey(TypeHolder2::class)
	}
}
