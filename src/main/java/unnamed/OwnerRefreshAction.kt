/*
 * Zero-argument function that calls refresh on the owner it was built with.
 */
package unnamed

internal class OwnerRefreshAction(
    private val owner: Owner
) : Function0<Unit> {

    override fun invoke() {
        owner.refresh()
    }
}
