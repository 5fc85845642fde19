/*
 * Disposing deactivates the owner's current resource, if any, then clears it.
 */
package unnamed

class ResourceDisposer(val owner: ResourceOwner) : Disposable {
    override fun dispose() {
        owner.apply {
            resource?.active = false
            resource = null
        }
    }
}
