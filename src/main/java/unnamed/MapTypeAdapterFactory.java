/*
 * Gson factory that, for every requested type, wraps the adapter Gson would otherwise choose in an
 * UnmodifiableMapAdapter; getDelegateAdapter skips this factory, so the wrapper never wraps
 * itself.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class MapTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public final <T> TypeAdapter<T> create(Gson registry, TypeToken<T> type) {
        TypeAdapter delegate = registry.getDelegateAdapter(this, type);
        UnmodifiableMapAdapter mapAdapter = new UnmodifiableMapAdapter(delegate, type);
        return mapAdapter;
    }
}
