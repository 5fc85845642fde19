/*
 * Writes each given section's position to the pos column of its row, matched by section id, in one
 * "sections" transaction on the owner's database.
 */
package flipboard.service;

import android.content.ContentValues;

import java.util.ArrayList;

import unnamed.DatabaseTask;

public final class SectionPositionSaver implements Runnable {
    public final AppUser owner;
    public final ArrayList sections;

    public SectionPositionSaver(AppUser owner, ArrayList sections) {
        super();
        this.owner = owner;
        this.sections = sections;
    }

    @Override
    public final void run() {
        owner.database.runTransaction("sections", true, new DatabaseTask() {
            @Override
            public final void execute() {
                // The list is raw, so each element is cast to Section, and any other element type
                // throws ClassCastException.
                for (Object o : sections) {
                    Section section = (Section) o;
                    String[] parameters = {String.valueOf(section.id)};
                    ContentValues values = new ContentValues();
                    values.put("pos", section.position);
                    // The update result only decides whether the debug line is logged; ids that
                    // match no row are passed over silently.
                    if (this.update(values, "id = ?", parameters)) {
                        AppUser.LOG.debug("set db section pos: %s: %d ", section.getTitle(), section.position);
                    }
                }
            }
        });
    }
}
