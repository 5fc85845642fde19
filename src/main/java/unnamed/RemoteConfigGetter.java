package unnamed;

public final class RemoteConfigGetter implements NoArgFunction {
    public final ConfigStore store;

    /**
     * Every call loads again with the default mode; nothing is cached here.
     */
    @Override
    public final Object invoke() {
        return this.store.load(LoadMode.DEFAULT);
    }

    public RemoteConfigGetter(ConfigStore store) {
        this.store = store;
    }
}
