/*
 * When run, wraps the owner and the item list in a SectionInsertAction and hands it to
 * FlipboardManager.runInBackground. The list is passed by reference, so later changes to it are
 * visible to that action.
 */
package unnamed;

import java.util.ArrayList;

import flipboard.service.FlipboardManager;

public final class SectionInsertTask implements CompletionRunnable {
    public final ActivityFetcher owner;
    public final ArrayList items;

    public SectionInsertTask(ActivityFetcher owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void run() {
        ArrayList items = this.items;

        SectionInsertAction action = new SectionInsertAction(this.owner, items);
        FlipboardManager.runInBackground(action);
    }
}
