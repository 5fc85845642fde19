package unnamed;

/**
 * Switches the source tab: the default mode closes editing, otherwise title editing starts.
 */
public final class ModeSwitchAction2 implements of5 {
    public final boolean isDefault;
    public final of5 onDone;
    public final c85 controller;
    public final qf5 onModeChange;
    public final p85 titleState;

    public ModeSwitchAction2(boolean isDefault, of5 onDone, c85 controller,
                             qf5 onModeChange, p85 titleState) {
        this.isDefault = isDefault;
        this.onDone = onDone;
        this.controller = controller;
        this.onModeChange = onModeChange;
        this.titleState = titleState;
    }

    @Override
    public final Object invoke() {
        boolean isDefault = this.isDefault;
        qf5 onModeChange = this.onModeChange;
        if (isDefault) {
            this.onDone.invoke();
            // The controller is reset and onDone runs before the tab change is reported.
            this.controller.x(false);
            onModeChange.invoke(SourceTab.Default);
        } else {
            onModeChange.invoke(SourceTab.EditTitle);
            // The title state is updated after the switch to EditTitle.
            p85.a(this.titleState);
        }
        return bzc.a;
    }
}
