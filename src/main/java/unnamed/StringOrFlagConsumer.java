/*
 * A single-argument consumer whose behavior is chosen by kind. Kind 0 passes a non-null String to
 * the helper singleton's registerPushToken. Any other kind sets a ParserConfig.Builder to
 * non-strict, non-validating and relaxed.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StringOrFlagConsumer implements Function1<Object, Unit> {
    public final int kind;

    public StringOrFlagConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final Unit invoke(Object obj) {
        switch (kind) {
            case 0: {
                String str = (String) obj;
                // A null token is ignored and nothing is registered.
                if (str != null) {
                    HelpshiftHelper.INSTANCE.registerPushToken(str);
                }
                return Unit.INSTANCE;
            }
            default: {
                ParserConfig.Builder builder = (ParserConfig.Builder) obj;
                builder.strict = false;
                builder.validating = false;
                builder.relaxed = true;
                return Unit.INSTANCE;
            }
        }
    }
}
