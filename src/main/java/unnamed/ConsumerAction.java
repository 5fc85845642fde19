/*
 * Function1 that performs one of two actions chosen by kind at construction: hand a descriptor to
 * a TypeHandler, or register a name. The target is cast to whatever the kind needs, so the creator
 * must pair each kind with the matching target.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConsumerAction implements Function1 {
    public final int kind;
    public final Object target;

    public ConsumerAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object data) {
        Object result;
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                TypeHandler handler = (TypeHandler) target;
                TypeHandler typeHandler = handler;
                final AbstractDescriptor type = (AbstractDescriptor) data;
                type.getClass();
                Object consumedResult = typeHandler.handleType(type);
                result = consumedResult;
                break;
            // Every kind other than 0 treats target as the name and registers it on the incoming
            // registration with Flags.DEFAULT, returning Unit.
            default:
                String name = (String) target;
                Registrar.Scope.Registration registration = (Registrar.Scope.Registration) data;
                registration.getClass();
                registration.register(name, Flags.DEFAULT);
                result = Unit.INSTANCE;
                break;
        }
        return result;
    }
}
