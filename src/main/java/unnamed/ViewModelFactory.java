/*
 * Creates a view model. It wraps the creation extras in a saved-state handle, gets the app
 * component from the host's component builder, and pairs a new component implementation with that
 * handle.
 */
package unnamed;

public final class ViewModelFactory implements ModelProvider.Factory {

    public final ComponentHost component;

    public ViewModelFactory(ComponentHost component) {
        this.component = component;
    }

    @Override
    public final ViewModelBase create(Class cls, ParamsMap extras) {
        StateHandle savedStateHandle = new StateHandle(extras);
        // BranchHelper looks up the component builder on the host, and the builder's holder
        // supplies the app component.
        ValueHolder3 holder = ((ViewModelComponent.Builder) BranchHelper.getBranchInstance(component, ViewModelComponent.Builder.class)).getHolder();
        ViewModelCImpl impl = new ViewModelCImpl((AppComponent) holder.value);
        return new ViewModelComponent.ViewModelImpl(impl, savedStateHandle);
    }
}
