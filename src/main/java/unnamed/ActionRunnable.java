/*
 * Runs one of two actions picked by id when the Action fires: id 0 deactivates the target page
 * with both flags false, and any other id flips the target section's blocking-author flag.
 */
package unnamed;

import flipboard.service.Section;

public final class ActionRunnable implements io.reactivex.rxjava3.functions.Action {
    public final int id;
    public final Object target;

    public ActionRunnable(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                ((SectionPage) this.target).setActive(false, false); // no hide(boolean) exists; id 0 is never constructed
                return;
            default:
                Section section = (Section) this.target;
                section.tocSection.setBlockingAuthor(!section.tocSection.isBlockingAuthor());
                return;
        }
    }
}
