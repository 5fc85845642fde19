/*
 * Three unrelated functions picked by type. Type 0 maps a CharSequence to its boxed length, and
 * type 1 tests a MatchTarget with IntMatcher(1). Any other type answers whether a Character is
 * '-'. The argument must fit the cast of the chosen type.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class SwitchFunction5 implements Function1 {
    public final int type;

    public SwitchFunction5(int i) {
        this.type = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.type;
        if (i != 0) {
            if (i != 1) {
                char charValue = ((Character) obj).charValue();
                if (charValue != '-') {
                    return false;
                }
                return true;
            }
            MatchTarget target = (MatchTarget) obj;
            target.getClass();
            return target.test(new IntMatcher(1));
        }
        CharSequence sequence = (CharSequence) obj;
        sequence.getClass();
        return Integer.valueOf(sequence.length());
    }
}
