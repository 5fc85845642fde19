/*
 * Copies each URL, the original size, hints, attribution and save flag from the networking image
 * into the model image by name. It then lets the model's toValidImage decide validity, so both
 * image sources follow the same rule.
 */
package unnamed

import com.flipboard.data.models.ValidImage
import com.flipboard.networking.flap.response.Image
import flipboard.model.toValidImage

object ImageConverter {
    /** The image of an API response as a ValidImage, read the same way as the app's own images; null without a sized URL. */
    fun toValidImage(image: Image): ValidImage? = flipboard.model.Image(
        originalURL = image.originalUrl,
        smallURL = image.smallUrl,
        mediumURL = image.mediumUrl,
        largeURL = image.largeUrl,
        xlargeURL = image.xlargeUrl,
        original_width = image.originalWidth,
        original_height = image.originalHeight,
        original_hints = image.originalHints,
        attribution = image.attribution,
        canSaveImage = image.canSaveImage,
    ).toValidImage()
}
