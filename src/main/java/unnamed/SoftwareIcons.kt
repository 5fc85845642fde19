/*
 * Maps a software name to its logo drawable and background colour; only pixelfed is listed.
 */
package unnamed

import flipboard.core.R

object SoftwareIcons {
    val icons: Map<String, BrandIcon> = mapOf(
        "pixelfed" to BrandIcon(
            drawableId = R.drawable.logo_pixelfed,
            backgroundColorId = R.color.pixelfed_yellow
        )
    )
}
