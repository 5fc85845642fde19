/*
 * On every section event, sets the preference summary to the current content guide edition's
 * display name, or to the settings "none" string when there is no current edition.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer
import flipboard.core.R
import flipboard.preference.PreferenceWithContextualHelp

class ContentGuideNameConsumer(
    val preference: PreferenceWithContextualHelp,
    val fragment: SettingsFragment
) : Consumer<SectionEvent<*>> {
    override fun accept(t: SectionEvent<*>) {
        preference.setSummary(
            ContentGuideRepository.currentEdition?.displayName
                ?: fragment.getString(R.string.settings_content_guide_none)
        )
    }
}
