/*
 * Fragment whose view is a NotificationsTabsView container tinted with the theme's default
 * background. Once that view exists, the presenter is told to select sectionId.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import flipboard.activities.FlipboardActivity
import flipboard.core.R

class PresenterFragment : DialogResult() {
    private lateinit var presenter: NotificationsTabsView
    private var sectionId: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inflater's context must unwrap to a FlipboardActivity, or this cast throws.
        val flipboardActivity = DisplayConfig.unwrapContext(inflater.context) as FlipboardActivity
        presenter = NotificationsTabsView(flipboardActivity)
        val backgroundColor = ThemeUtils.getThemeAttrColor(R.attr.backgroundDefault, flipboardActivity)
        val presenterView = presenter.container
        presenterView.setBackgroundColor(backgroundColor)
        return presenterView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Relies on onCreateView having already set the lateinit presenter.
        presenter.onSelected(sectionId, null)
    }
}
