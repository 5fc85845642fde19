/*
 * Click listener that opens the action sheet for a section from the activity hosting the cover
 * view, tagged as an overflow-menu action from the magazine cover.
 */
package unnamed;

import android.view.View;

import flipboard.service.Section;
import flipboard.toolbox.usage.UsageEvent;

public final class SectionOverflowClickListener implements View.OnClickListener {
    public final SectionCover wrapper;
    public final Section section;

    public SectionOverflowClickListener(SectionCover wrapper, Section section) {
        this.wrapper = wrapper;
        this.section = section;
    }

    @Override
    public final void onClick(View v) {
        MagazineHelper.showSectionActionSheet(ViewHelperKt.findActivity(wrapper), section, false, UsageEvent.MethodEventData.overflow_menu, "magazine_cover");
    }
}
