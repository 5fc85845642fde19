package unnamed;

public final class FragmentResultConsumer implements ValueConsumer {
    public final androidx.fragment.app.l manager;

    public FragmentResultConsumer(androidx.fragment.app.l manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(Object o) {
        ResultEvent event = (ResultEvent) o;
        androidx.fragment.app.l manager = this.manager;
        // The payload is delivered only while O() is true. Otherwise the event is dropped.
        if (manager.O()) {
            manager.s(event.payload, false);
        }
    }
}
