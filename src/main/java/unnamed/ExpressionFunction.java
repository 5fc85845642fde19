/*
 * Base for named callable functions: each keeps its parameter names as an unmodifiable view of the
 * given list plus a variadic flag, and subclasses implement call on the argument list.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public abstract class ExpressionFunction {
    public final String name;
    public final List<String> parameterNames;
    public final boolean variadic;

    public ExpressionFunction(List list, String name, boolean variadic) {
        this.name = name;
        this.parameterNames = Collections.unmodifiableList(list);
        this.variadic = variadic;
    }

    public abstract Object call(List list);
}
