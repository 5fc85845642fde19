/*
 * Provider that wraps the stored Context in a new ContextComponent on every get call, so no two
 * calls return the same instance.
 */
package unnamed;

import android.content.Context;

public final class ContextProvider implements InstanceProvider {
    public final Context context;

    public ContextProvider(Context context) {
        this.context = context;
    }

    @Override
    public final Object get() {
        return new ContextComponent(this.context);
    }
}
