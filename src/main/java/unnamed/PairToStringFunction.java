/*
 * Formats a Pair whose second element is an Integer. It builds "[" plus the first element plus ",
 * ", then returns what LogUtils.appendIntAndChar gives for that builder, the Integer and ')'.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Pair;

public final class PairToStringFunction implements Function1 {
    @Override // unnamed.Function1
    public final Object invoke(Object obj) {
        Pair pair = (Pair) obj;
        StringBuilder sb = new StringBuilder("[");
        sb.append(pair.getFirst());
        sb.append(", ");
        return LogUtils.appendIntAndChar(sb, (Integer) pair.getSecond(), ')');
    }
}
