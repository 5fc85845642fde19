/*
 * Supplies a value chosen by kind. Kind 0 creates a new inner Component from the captured
 * ComponentHolder on each call. Any other kind builds the captured RequestSpec with the PRIMARY
 * option applied.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ProviderSupplier2 implements Function0 {
    public final int kind;
    public final Object receiver;

    public ProviderSupplier2(Object receiver, int kind) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object receiver = this.receiver;
        switch (kind) {
            case 0:
                ComponentHolder holder = (ComponentHolder) receiver;
                return holder.new Component();
            default:
                return ((RequestSpec) receiver).withOption(SpecOptions.PRIMARY).build();
        }
    }
}
