/*
 * First-launch cover screen that inflates its layout into itself and underlines part of the title,
 * using the first span found in the title's HTML string resource.
 */
package unnamed

import android.annotation.SuppressLint
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import flipboard.activities.FirstLaunchCoverActivity
import flipboard.core.R
import flipboard.gui.FLPartialUnderlineTextView
import flipboard.gui.IconButton

@SuppressLint("ViewConstructor")
class FirstLaunchCoverView(activity: FirstLaunchCoverActivity) : FrameLayout(activity, null) {
    val continueButton: IconButton by bindView(R.id.first_launch_get_started_button)

    init {
        View.inflate(activity, R.layout.first_launch_cover_brand, this)

        // underline a substring in the title
        val titleView = findViewById<FLPartialUnderlineTextView>(R.id.first_launch_cover_title)!!
        val titleString = activity.getString(R.string.first_launch_cover_title_discover_and_share)
        // The view shows the plain text and reuses the span's offsets as underline bounds; for
        // example, a title of Discover and <u>share</u> renders as Discover and share with bounds
        // 13 and 18.
        val parsedHtml = Html.fromHtml(titleString, 0, null, null)
        titleView.text = parsedHtml.toString()

        val spans = parsedHtml.getSpans(0, titleString.length, Any::class.java)
        if (spans.isNotEmpty()) {
            val underlineLowerBound = parsedHtml.getSpanStart(spans[0])
            val underlineUpperBound = parsedHtml.getSpanEnd(spans[0])
            // getSpanStart and getSpanEnd return -1 for a span that is not attached, and then no
            // bounds are set.
            if (underlineLowerBound != -1 && underlineUpperBound != -1) {
                titleView.underlineLowerBound = underlineLowerBound
                titleView.underlineUpperBound = underlineUpperBound
            }
        }
    }
}
