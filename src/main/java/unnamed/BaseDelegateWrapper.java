/*
 * Gson TypeAdapter base whose subclasses must expose the TypeAdapter they delegate to.
 */
package unnamed;

import com.google.gson.TypeAdapter;

public abstract class BaseDelegateWrapper<T> extends TypeAdapter<T> {
    public abstract TypeAdapter<T> getDelegate();
}
