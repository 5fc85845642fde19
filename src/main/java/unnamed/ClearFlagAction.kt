/*
 * When invoked, sets d on the result of resource.n() to false.
 */
package unnamed

object ClearFlagAction : (rn) -> Unit {
    override fun invoke(resource: rn) {
        resource.n().d = false
    }
}
