/*
 * Zero-argument factory that creates a new Provider.Entry around the stored Provider on every
 * invoke call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ProviderFactory2 implements Function0 {
    public final Provider target;

    public ProviderFactory2(Provider target) {
        this.target = target;
    }

    @Override
    public final Object invoke() {
        return new Provider.Entry(this.target);
    }
}
