/*
 * A function object applied to an Intent. Each call writes the four boolean flags given at
 * construction as extras, overwriting any earlier values under the same keys, so applying it twice
 * leaves the same extras.
 */
package unnamed

import android.content.Intent

/** The extras a link adds to the section screen it opens; the [back] section is opened by the link itself. */
class OpenSectionOptions(
    back: String?,
    private val openedFromSeneca: Boolean,
    private val fromSamsung: Boolean,
    private val isInternal: Boolean,
    private val openSocialCard: Boolean,
) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra("opened_from_seneca", openedFromSeneca)
        intent.putExtra("extra_launched_from_samsung", fromSamsung)
        intent.putExtra("launched_by_flipboard_activity", isInternal)
        intent.putExtra("extra_open_social_card", openSocialCard)
    }
}
