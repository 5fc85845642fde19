/*
 * Renumbers the in-memory sections with consecutive positions, adds each section whose position
 * changed to the caller's list, and notifies the owner when that list is non-empty.
 */
package flipboard.service;

import java.util.ArrayList;
import java.util.List;

public final class SectionPositionUpdate implements AppUser.BooleanTask {
    public final AppUser owner;
    public final List sections;
    public final ArrayList changedSections;

    public SectionPositionUpdate(AppUser owner, List sections, ArrayList changedSections) {
        super();
        this.owner = owner;
        this.sections = sections;
        this.changedSections = changedSections;
    }

    @Override
    public final boolean run() {
        // force a consistent positioning on the in memory sections
        int position = !((Section) sections.get(0)).isPinned() ? 1 : 0;

        for (Object o : sections) {
            Section section = (Section) o;
            if (section.position != position) {
                section.position = position;
                changedSections.add(section);
            }
            position++;
        }

        // changedSections comes from the caller, so entries it held before this run also make the
        // task notify and return true.
        if (changedSections.size() > 0) {
            owner.notifySectionsChanged();
            return true;
        }
        return false;
    }
}
