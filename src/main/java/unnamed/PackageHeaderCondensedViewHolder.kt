/*
 * Reuses the magazine header holder as it is, overriding only showsImage so that it returns false.
 */
package unnamed

import android.view.ViewGroup

/** Package header shown inside a parent section: the magazine header without its cover image. */
class PackageHeaderCondensedViewHolder(parent: ViewGroup, listener: PackageItemViewModel) :
    MagazineHeaderViewHolder(parent, listener) {
    override fun showsImage() = false
}
