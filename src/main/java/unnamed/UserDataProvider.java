/*
 * Function wrapper whose every invoke returns the user-data class's static c() result.
 */
package unnamed;

import com.sourcepoint.mobile_core.models.consents.SPUserData;
import kotlin.jvm.functions.Function0;

public final class UserDataProvider implements Function0 {
    @Override
    public final Object invoke() {
        return SPUserData.c();
    }
}
