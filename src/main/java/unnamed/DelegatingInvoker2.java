/*
 * Function1 dispatched by kind. Kind 0 scales a layer uniformly from a lazily held number. Any
 * other kind forwards the target client and a request config to SourcepointClient.a and returns
 * its result.
 */
package unnamed;

import com.sourcepoint.mobile_core.network.SourcepointClient;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class DelegatingInvoker2 implements Function1 {
    public final int kind;
    public final Object target;

    public DelegatingInvoker2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        final int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                final LazyValue2 lazy = (LazyValue2) target;
                LayerScope drawBehind = (LayerScope) obj;
                // Each axis reads the lazy value separately and converts it with
                // Number.floatValue.
                drawBehind.setScaleX(((Number)lazy.getValue()).floatValue());
                drawBehind.setScaleY(((Number) lazy.getValue()).floatValue());
                return Unit.INSTANCE;
            default:
                return SourcepointClient.a((SourcepointClient)target, (HttpRequestConfig)obj);
        }
    }
}
