/*
 * Zero-argument function whose kind decides how the wrapped object is used. For 0 and 1 it is
 * invoked as a Function0, its result is discarded and Unit.INSTANCE is returned; any other kind
 * passes it to SPConsentWebView.e and returns that result.
 */
package unnamed;

import kotlin.Unit;
import com.sourcepoint.cmplibrary.mobile_core.SPConsentWebView;
import kotlin.jvm.functions.Function0;

public final class DelegatingAction3 implements Function0 {
    public final int kind;
    public final Object myLambda;

    public DelegatingAction3(final Object myLambda, final int kind) {
        this.kind = kind;
        this.myLambda = myLambda;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((Function0) this.myLambda).invoke();
                return Unit.INSTANCE;
            case 1:
                ((Function0) this.myLambda).invoke();
                return Unit.INSTANCE;
            default:
                return SPConsentWebView.e((SPConsentWebView) this.myLambda);
        }
    }
}
