/*
 * RxJava consumer that passes each ResultEvent's payload, with false, to the fragment manager's s
 * method, but only while the manager's O check returns true; otherwise the event is dropped.
 */
package unnamed;

import io.reactivex.rxjava3.functions.Consumer;

public final class FragmentResultConsumer implements Consumer {
    public final androidx.fragment.app.FragmentManager manager;

    public FragmentResultConsumer(androidx.fragment.app.FragmentManager manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(Object o) {
        ResultEvent event = (ResultEvent) o;
        androidx.fragment.app.FragmentManager manager = this.manager;
        if (manager.O()) {
            manager.s(event.payload, false);
        }
    }
}
