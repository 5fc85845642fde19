/*
 * A no-argument callback that inverts a Compose MutableState holding a Boolean each time it runs,
 * and returns Unit so it fits where a Kotlin () -> Unit is expected.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

public final class BooleanStateToggle implements Function0 {
    public final MutableState state;

    public BooleanStateToggle(MutableState mutableState) {
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        MutableState state = this.state;
        // Flips the stored Boolean; a null value would fail on unboxing.
        state.setValue(!(Boolean) state.getValue());
        return Unit.INSTANCE;
    }
}
