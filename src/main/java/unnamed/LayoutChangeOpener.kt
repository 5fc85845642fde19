/*
 * Defers showing the section for a link in a topic space until the watched view next lays out,
 * then runs only once.
 */
package unnamed

import android.view.View
import com.flipboard.data.models.ValidSectionLink
import flipboard.service.FlipboardManager
import flipboard.space.TopicSpaceView

class LayoutChangeOpener(val space: TopicSpaceView, val link: ValidSectionLink) : View.OnLayoutChangeListener {

  override fun onLayoutChange(
    v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
  ) {
    // Unregistering before the work keeps later layout passes from reopening the section.
    v.removeOnLayoutChangeListener(this)
    val section = FlipboardManager.instance.currentUser.sectionFor(link)
    space.showSection(section, true, false, true)
  }
}
