/*
 * ItemConsumer that forwards a load event to each accepted SourceListener, passing the
 * dispatcher's index, the captured period id and the load data, all fixed at construction.
 */
package unnamed;

public final class ListenerBinding implements ItemConsumer {
    public final SourceListener.Dispatcher factory;
    public final SourceTree.PeriodId config;
    public final LoadData loader;

    public ListenerBinding(SourceListener.Dispatcher factory, SourceTree.PeriodId config, LoadData loader) {
        this.factory = factory;
        this.config = config;
        this.loader = loader;
    }

    @Override
    public void accept(Object service) {
        ((SourceListener) service).onLoadEvent(factory.index, config, loader);
    }
}
