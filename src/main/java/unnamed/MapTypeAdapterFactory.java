package unnamed;

/**
 * Wraps the delegate adapter for every type; reading changes only Map types.
 */
public class MapTypeAdapterFactory implements AdapterFactory {
    @Override
    public final <T> TypeAdapter<T> create(Registry registry, TypeToken2<T> type) {
        TypeAdapter delegate = registry.getAdapter(this, type);
        UnmodifiableMapAdapter mapAdapter = new UnmodifiableMapAdapter(delegate, type);
        return mapAdapter;
    }
}
