/*
 * Builds a new factory holder on every call from the function the state holds at that moment, so
 * later state changes reach later calls.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.MutableState;

public final class FactoryProvider implements Function0 {

    public final MutableState state;

    public FactoryProvider(MutableState mutableState) {
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        return new FactoryHolder((Function1) this.state.getValue());
    }
}
