/*
 * A one-argument function with two behaviors, chosen by type. Type 0 unboxes its Integer argument
 * and returns the stored data. Any other type merges a string argument into the stored string.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class MultiFunction2 implements Function1 {
    public final int type;
    public final Object data;
    
    public MultiFunction2(Object d, int t) { type = t; data = d; }
    
    @Override
    public final Object invoke(Object x) {
        switch (type) {
            case 0:
                ((Integer) x).intValue();
                return data;
            default:
                String result = (String) data;
                String comment = (String) x;
                // If the argument matches, the longer string wins and a tie goes to the argument.
                // Otherwise the argument is appended, for example "ab" and "c" give "abc".
                if (TextChecks.matches(comment)) {
                    if (comment.length() >= result.length()) {
                        result = comment;
                    }
                } else {
                    result = result.concat(comment);
                }
                return result;
        }
    }
}
