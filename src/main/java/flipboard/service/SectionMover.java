/*
 * Moves one section in the owner's list from one index to another inside an owner update task,
 * then saves the reordered list. A from index at or past the size, or a to index past the size,
 * makes the task return false without changes.
 */
package flipboard.service;

public final class SectionMover implements Runnable {
    public final AppUser owner;
    public final int fromPosition;
    public final int toPosition;

    public SectionMover(AppUser owner, int fromPosition, int toPosition) {
        this.owner = owner;
        this.fromPosition = fromPosition;
        this.toPosition = toPosition;
    }

    @Override
    public final void run() {
        owner.update(new AppUser.BooleanTask() {
            @Override
            public final boolean run() {
                // ignore positions out of range
                int from = fromPosition;
                int to = toPosition;
                if ((from >= owner.sections.size()) || to > owner.sections.size()) {
                    return false;
                }

                // move the section
                Section fromSection = owner.sections.remove(from);
                // The list is one shorter after removal, so the index is clamped; for example,
                // with 5 sections, moving from 1 to 5 inserts at min(5, 4) = 4, the last slot.
                owner.sections.add(Math.min(to, owner.sections.size()), fromSection);

                owner.saveSections(owner.sections);
                return true;
            }
        });
    }
}
