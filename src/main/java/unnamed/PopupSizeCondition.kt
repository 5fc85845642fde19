/*
 * Returns true only when the host's parent coordinates exist and are attached and its popup
 * content size is set.
 */
package unnamed

class PopupSizeCondition(val owner: PopupHost) : Function0<Boolean> {
    override fun invoke(): Boolean {
        val bounds = PopupHost.parentCoordinates(owner)?.takeIf { it.isAttached() }
        return bounds != null && owner.popupContentSize != null
    }
}
