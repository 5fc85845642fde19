/*
 * Holds the store, repository, navigator, state factory and enabled flag given at construction,
 * all final, for use as a StateHolderSource. defaultSaver is a single StateSaver shared by every
 * instance and created when the class is initialized.
 */
package unnamed;

public final class StateHolderFactory implements StateHolderSource {
    public static final StateSaver defaultSaver = new StateSaver();
    public final StateStore store;
    public final DataRepository repository;
    public final ScreenNavigator navigator;
    public final StateFactories.Factory stateFactory;
    public final boolean enabled;

    public StateHolderFactory(StateStore store, DataRepository repository, ScreenNavigator navigator, StateFactories.Factory stateFactory, boolean enabled) {
        this.store = store;
        this.repository = repository;
        this.navigator = navigator;
        this.stateFactory = stateFactory;
        this.enabled = enabled;
    }
}
