/*
 * Keeps a PackageItemModel of any type together with a ViewportRect, both private.
 */
package unnamed

internal class TextModelHolder(
    private val model: PackageItemModel<*>,
    private val options: ViewportRect
)
