package unnamed

import com.flipboard.data.models.ValidImage

/** Picks a card size for an item the server left unsized, from its first image. */
object ItemSizeResolver {
    fun resolve(image: ValidImage?, size: PackageItemModel.Size, itemWidth: Int): PackageItemModel.Size = when {
        // Only Undefined reaches the image checks. For example, with itemWidth 700 an 800 by 600
        // image gets Large, 800 by 1000 gets Medium, and a missing image gets Small.
        size != PackageItemModel.Size.Undefined -> size
        image == null -> PackageItemModel.Size.Small
        // An image wide enough to fill the row, and not portrait, gets the large card.
        image.width >= itemWidth && image.width >= image.height -> PackageItemModel.Size.Large
        else -> PackageItemModel.Size.Medium
    }
}
