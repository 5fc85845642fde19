/*
 * Completion action for a section refresh. It clears the section's updating flag and announces the
 * finished update through the section's observers and event streams. It then hands the results to
 * the observer and completes it.
 */
package unnamed;

import flipboard.service.Section;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.functions.Action;

import java.util.ArrayList;

public final class SectionUpdateTask implements Action {

    public final Section section;
    public final ItemListState loadState;
    public final Observer observer;
    public final ArrayList results;

    public SectionUpdateTask(Section section, ItemListState loadState, Observer observer, ArrayList results) {
        this.section = section;
        this.loadState = loadState;
        this.observer = observer;
        this.results = results;
    }

    @Override
    public final void run() {
        section.updating.set(false);

        // The announcements run only while loading is false. Setting it to true afterwards stops a
        // later run from repeating them until it is cleared again.
        if (!loadState.getLoading()) {
            section.notifyObservers(Section.Message.END_UPDATE, Boolean.TRUE);
            section.eventBus.subject.onNext(new Section.Event.FetchEnded(false));
            section.updates.subject.onNext(Section.Update.Loaded.INSTANCE);
            loadState.setLoading(true);
        }

        // The observer may be null; when present, it receives the results before completion.
        if (observer != null) {
            observer.onNext(results);
        }
        if (observer != null) {
            observer.onComplete();
        }
    }
}
