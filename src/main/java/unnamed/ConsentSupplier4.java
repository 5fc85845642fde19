/*
 * Function0 whose result depends on kind: 0 calls Campaign.a(), 1 calls GDPRPurposeGrants.a(), and
 * any other value yields a new ConsentDefaults(0).
 */
package unnamed;

import com.sourcepoint.cmplibrary.model.exposed.GDPRPurposeGrants;
import com.sourcepoint.mobile_core.network.requests.ConsentStatusRequest;
import kotlin.jvm.functions.Function0;

public final class ConsentSupplier4 implements Function0
{
    public final int kind;
    
    public ConsentSupplier4(final int kind) {
        this.kind = kind;
    }
    
    @Override
    public final Object invoke() {
        final int kind = this.kind;
        if (kind == 0) {
            return ConsentStatusRequest.MetaData.Campaign.a();
        }
        // The checks run in order, so for example kind 2 or -1 falls through to ConsentDefaults.
        if (kind != 1) {
            return new ConsentDefaults(0);
        }
        return GDPRPurposeGrants.a();
    }
}
