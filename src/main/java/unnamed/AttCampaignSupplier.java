package unnamed;

import com.sourcepoint.mobile_core.models.consents.AttCampaign;
import kotlin.jvm.functions.Function0;

/**
 * Supplies, on each invoke, whatever AttCampaign.a() returns, as a no-argument Kotlin function.
 */
public final class AttCampaignSupplier implements Function0 {
    @Override // unnamed.Function0
    public final Object invoke() {
        return AttCampaign.a();
    }
}
