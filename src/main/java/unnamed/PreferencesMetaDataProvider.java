/*
 * Supplies the result of PreferencesMetaData.a() each time it is invoked, taking no input.
 */
package unnamed;

import com.sourcepoint.mobile_core.models.consents.State;
import kotlin.jvm.functions.Function0;

public final class PreferencesMetaDataProvider implements Function0 {
    @Override
    public final Object invoke() {
        return State.PreferencesState.PreferencesMetaData.a();
    }
}
