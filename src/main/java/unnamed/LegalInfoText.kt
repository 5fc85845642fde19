/*
 * Fills a string resource with the terms-of-use and privacy-policy URLs from the loaded config and
 * parses the result as legacy-mode HTML. Setting LinkMovementMethod lets the anchors it yields
 * respond to taps.
 */
package unnamed

import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.TextView
import flipboard.core.R

object LegalInfoText {
    /** Shows the agreement line under onboarding buttons, linking the terms of use and the privacy policy. */
    @JvmStatic
    fun bind(textView: TextView, navFrom: String) {
        val config = ConfigLoader.getConfig()
        val text = textView.context.getString(R.string.first_launch_category_picker_terms_format, config.TermsOfUseURLString, config.PrivacyPolicyURLString)
        textView.text = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
