/*
 * A click handler for a SectionView's section info. It opens one of three screens, depending on
 * the kind of section and two preference flags.
 */
package unnamed;

import android.view.View;

import flipboard.activities.FlipboardActivity;
import flipboard.gui.board.BoardTopicCustomizer;
import flipboard.gui.section.SectionSwitcher;
import flipboard.gui.section.SectionView;
import flipboard.service.Section;
import flipboard.toolbox.usage.UsageEvent;
import kotlin.Unit;

public final class SectionInfoClickListener implements View.OnClickListener {
    public final SectionView sectionView;

    public SectionInfoClickListener(SectionView sectionView) {
        this.sectionView = sectionView;
    }

    @Override
    public final void onClick(View view) {
        SectionView sectionView = this.sectionView;
        FlipboardActivity activity = sectionView.activity;
        Section section = sectionView.section;
        // Nothing opens when the section hides its topic header, or when it is a custom feed and
        // the custom-feeds preference is on. Both preferences read as false when unset.
        if (!section.hidesTopicHeader() && (!section.isCustomFeed() || !PreferenceStore.preferences().getBoolean("pref_key_enable_custom_feeds_features", false))) {
            // Boards open the topic customizer with a callback that ignores its result. Magazines
            // open the info sheet only when its preference is on. Every other case, including
            // magazines with that preference off, falls through to the SectionSwitcher.
            if (section.isBoard()) {
                BoardTopicCustomizer.Launcher.showWithDefaults(activity, section, UsageEvent.MethodEventData.personalize, "fast_section_switcher", saved -> Unit.INSTANCE);
                return;
            }
            if (PreferenceStore.preferences().getBoolean("pref_key_enable_venetia_magazine_info_sheet", false) && section.isMagazine()) {
                new CommentsActivity(section).show(activity.getSupportFragmentManager(), "Magazine Info");
                return;
            }
            new SectionSwitcher(sectionView.activity, sectionView.section, sectionView.parentSection, sectionView.sectionLinks, sectionView.linkCallback, "fast_section_switcher").show();
        }
    }
}
