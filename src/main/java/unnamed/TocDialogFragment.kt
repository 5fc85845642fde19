/*
 * Dialog hosting a ProfilePageView selected to "toc" on the themed default background; the view's
 * callback dismisses the dialog, and each resume resizes the window to the profile width and full
 * height.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import flipboard.activities.FlipboardActivity
import flipboard.core.R

class TocDialogFragment() : DialogResult() {
    @Suppress("OVERRIDE_DEPRECATION")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The cast throws if the unwrapped context is not a FlipboardActivity.
        return ProfilePageView({ dismiss() }, DisplayConfig.unwrapContext(inflater.context) as FlipboardActivity).apply {
            setBackgroundColor(ThemeUtils.getThemeAttrColor(R.attr.backgroundDefault, context))
            onSelected(null, "toc")
        }
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.setLayout(
            resources.getDimensionPixelSize(R.dimen.profile_width),
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
}
