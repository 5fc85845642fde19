/*
 * On each call, looks up the requested class among the module's built-ins and returns its default
 * type; getClass throws NullPointerException if that type is null.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ComponentSupplier implements Function0 {

    public final ClassRequest request;
    public final ResolverContext component;

    public ComponentSupplier(ResolverContext context, ClassRequest request) {
        this.component = context;
        this.request = request;
    }

    @Override
    public final Object invoke() {
        DefaultType defaultType = this.component.components.module.getBuiltIns().getClassByName(this.request.className).getDefaultType();
        defaultType.getClass();
        return defaultType;
    }
}
