/*
 * Supplies a fixed ComponentRegistrar as an InstanceProvider, returning the instance passed to the
 * constructor on every get call.
 */
package unnamed;

import com.google.firebase.components.ComponentRegistrar;

public final class ComponentRegistrarProvider implements InstanceProvider {
    public final ComponentRegistrar registrar;

    public ComponentRegistrarProvider(ComponentRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public final Object get() {
        return this.registrar;
    }
}
