/*
 * Shared default key and an owner lookup that fails without an owner.
 */
package unnamed

object LayoutNodeOwners {
    @JvmField
    val defaultKey = MiscHelpers.unitSize()

    @JvmStatic
    fun requireOwner(owner: ComposeNodeFactory) =
        owner.owner ?: throw SessionHelper.newValidated("LayoutNode should be attached to an owner")
}
