package unnamed;

public final class ShowSourcesAction implements of5 {
    public final qf5 callback;
    public final ItemStateListener controller;

    public ShowSourcesAction(ItemStateListener itemStateListener, qf5 function1) {
        this.controller = itemStateListener;
        this.callback = function1;
    }

    @Override
    public final Object invoke() {
        // Disabled before switching to the Sources tab, so the controller is already off when the
        // callback runs.
        this.controller.setEnabled(false);
        this.callback.invoke(SourceTab.Sources);
        return bzc.a;
    }
}
