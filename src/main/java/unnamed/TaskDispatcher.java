/*
 * One-argument function dispatched on kind, with the captured argument typed by kind. For kind 0,
 * the argument is a ClassKey looked up in the input module's scope. For any other kind, the
 * argument is a string added to the input span builder. The constructor takes the argument before
 * the kind.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TaskDispatcher implements Function1 {
    public final int kind;
    public final Object argument;

    public TaskDispatcher(Object argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override // unnamed.Function1
    public final Object invoke(Object input) {
        int dispatchKind = this.kind;
        Object arg = this.argument;
        switch (dispatchKind) {
            case 0:
                ClassKey action = (ClassKey) arg;
                ModuleDescriptor module = (ModuleDescriptor) input;
                module.getClass();
                // Returns whatever the module scope's find returns for the key.
                return module.getScope().find(action);
            default:
                String message = (String) arg;
                SpanRule.Group.Builder builder = (SpanRule.Group.Builder) input;
                builder.getClass();
                // Adds the captured text with the default style and returns Unit.
                builder.add(message, SpanStyle.DEFAULT);
                return Unit.INSTANCE;
        }
    }
}
