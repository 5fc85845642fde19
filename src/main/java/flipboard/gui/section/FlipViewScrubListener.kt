/*
 * Relays every scrubber index to the held FlipView through flipTo, with false as its second
 * argument.
 */
package flipboard.gui.section

import flipboard.flip.FlipView

class FlipViewScrubListener(val flipView: FlipView) : SectionScrubber.OnScrubListener {
    override fun onScrub(index: Int) {
        flipView.flipTo(index, false)
    }

}
