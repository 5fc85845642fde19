package unnamed

import androidx.fragment.app.DialogFragment
import flipboard.service.FlipboardManager
import flipboard.service.Section

/**
 * Opens the given section through the current account, passing the host's identifier as the
 * origin.
 */
class OpenSectionAction(@JvmField val host: SectionHost, @JvmField val section: Section) : DialogListener() {
    override fun onPositiveButtonClicked(activity: DialogFragment) {
        FlipboardManager.instance.currentUser.followSection(section, this.host.identifier, null, null, null)
    }
}
