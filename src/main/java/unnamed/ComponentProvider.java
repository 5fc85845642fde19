/*
 * Builds subcomponents from the held app component and this provider, and serves a service from a
 * scoped provider that wraps a factory for ProvidedServiceImpl.
 */
package unnamed;

public final class ComponentProvider extends ComponentFactory {
    public final AppComponent component;
    public final InstanceProvider<ProvidedService> provider;
    public final ComponentProvider self = this;

    public ComponentProvider(AppComponent component) {
        this.component = component;
        // The factory builds a new object on every get, so whether getService returns one shared
        // instance depends on the ScopedProvider wrapper.
        this.provider = ScopedProvider.of(new ServiceFactory<>());
    }

    @Override
    public final SubComponent createSubcomponent() {
        return new SubComponent(component, self);
    }

    @Override
    public final ProvidedService getService() {
        return provider.get();
    }

    public static final class ServiceFactory<T> implements InstanceProvider<T> {
        @Override
        public final T get() {
            return (T) new ProvidedServiceImpl();
        }
    }
}
