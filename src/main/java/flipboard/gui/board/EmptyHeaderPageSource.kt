/*
 * Supplies a title source with no pages: the count is zero, and every per-index getter returns a
 * neutral null, false or empty string without reading its index.
 */
package flipboard.gui.board

import flipboard.model.Image

class EmptyHeaderPageSource : SlidingTitleLayout.TitleElements {
    override fun getCount(): Int = 0

    override fun getImage(i: Int): Image? {
        return null
    }

    override fun getSecondaryImage(i: Int): Image? {
        return null
    }

    override fun isFullWidth(i: Int): Boolean {
        return false
    }

    override fun getText(i: Int): String {
        return ""
    }

    override fun isSkipped(i: Int): Boolean {
        return false
    }
}
