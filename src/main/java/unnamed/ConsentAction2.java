/*
 * No-argument action chosen by actionId. With 0, it sets a mutable state to true and returns Unit.
 * With any other id, it casts the receiver to the consent web view, passes it to that class's
 * static f and returns whatever f returns.
 */
package unnamed;

import kotlin.Unit;
import com.sourcepoint.cmplibrary.mobile_core.SPConsentWebView;
import kotlin.jvm.functions.Function0;

public final class ConsentAction2 implements Function0 {
    public final int actionId;
    public final Object receiver;

    public ConsentAction2(Object receiver, int actionId) {
        this.actionId = actionId;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
        int actionId = this.actionId;
        Object receiver = this.receiver;
        switch (actionId) {
            case 0:
                ((MutableState) receiver).setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                SPConsentWebView webView = (SPConsentWebView) receiver;
                return SPConsentWebView.f(webView);
        }
    }
}
