/*
 * Functional lookup of a type parameter for an owner; NoOpResolver always answers null.
 */
package unnamed

fun interface Resolver {
    fun resolve(owner: TypeOwner): TypeParameter?

    object NoOpResolver: Resolver {
        override fun resolve(owner: TypeOwner): TypeParameter? {
            return null
        }
    }
}
