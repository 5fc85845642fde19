/*
 * Action that switches a source editor between modes. When isDefault is set, it runs onDone, calls
 * x(false) on the controller and reports the Default tab. Otherwise it reports EditTitle first and
 * then calls p85.a on the title state.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
public final class ModeSwitchAction2 implements Function0 {
    public final boolean isDefault;
    public final Function0 onDone;
    public final c85 controller;
    public final Function1 onModeChange;
    public final p85 titleState;

    public ModeSwitchAction2(boolean isDefault, Function0 onDone, c85 controller,
                             Function1 onModeChange, p85 titleState) {
        this.isDefault = isDefault;
        this.onDone = onDone;
        this.controller = controller;
        this.onModeChange = onModeChange;
        this.titleState = titleState;
    }

    @Override
    public final Object invoke() {
        boolean isDefault = this.isDefault;
        Function1 onModeChange = this.onModeChange;
        // In the default branch, onDone and the controller update both happen before the
        // mode-change callback, so its listeners see the finished state.
        if (isDefault) {
            this.onDone.invoke();
            this.controller.x(false);
            onModeChange.invoke(SourceTab.Default);
        } else {
            onModeChange.invoke(SourceTab.EditTitle);
            p85.a(this.titleState);
        }
        return Unit.INSTANCE;
    }
}
