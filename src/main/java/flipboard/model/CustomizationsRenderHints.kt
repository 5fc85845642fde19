/*
 * Holds render hints for customized items, such as size, style, overlays, gallery layout and
 * click-out buttons. The SerializedName annotations show that Gson fills these fields, and the
 * defaults apply when they are left out.
 */
package flipboard.model

import unnamed.BaseModel
import com.google.gson.annotations.SerializedName

class CustomizationsRenderHints(
    val size: Size?,
    val numbered: Boolean = false,
    val style: String?,
    val autoplayWithoutSound: Boolean = true,
    val multipageSpan: Int,
    var overlays: MutableList<OverlayCustomizations>?,
    val galleryLayoutBoxIndex: Int,
    val galleryTitle: String?,
    val galleryId: String?,
    var galleryLayout: MutableList<GalleryCustomizations>?,
    val galleryDescription: String?,
    val galleryClickOutButtonText: String?,
    val galleryClickOutButtonURL: String?,
    val clickOutButtonText: String?,
    val clickOutButtonURL: String?,
    val prefersNeutralBackgroundColor: Boolean = false
) : BaseModel() {
    enum class Size {
        /**
         * Gson maps the lowercase JSON values to these constants.
         */
        @SerializedName("small")
        Small,

        @SerializedName("medium")
        Medium,

        @SerializedName("large")
        Large
    }

    companion object {
        const val STYLE_INTRO = "intro"
    }
}
