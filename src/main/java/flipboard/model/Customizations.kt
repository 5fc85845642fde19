/*
 * Holds a title, an image and optional text, render hints and franchise hints.
 */
package flipboard.model

import unnamed.BaseModel

class Customizations(
    val title: String?,
    val image: String?,
    val text: String? = null,
    val itemRenderHints: CustomizationsRenderHints? = null,
    val franchise: FeedItemRenderHints? = null,
    val storyboardArrowHintDisabled: Boolean = false,
) : BaseModel()
