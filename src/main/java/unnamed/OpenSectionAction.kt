package unnamed

import androidx.fragment.app.e
import flipboard.service.FlipboardManager
import flipboard.service.Section

/**
 * Opens the given section through the current account, passing the host's identifier as the
 * origin.
 */
class OpenSectionAction(@JvmField val host: SectionHost, @JvmField val section: Section) : BaseAction(4) {
    override fun perform(activity: e) {
        FlipboardManager.instance.getAccount().openSection(section, this.host.identifier, null, null, null)
    }
}
