package unnamed;

import java.util.Collections;
import java.util.Map;

public final class UnmodifiableMapAdapter extends TypeAdapter {
    public final TypeAdapter delegate;
    public final TypeToken2 type;

    public UnmodifiableMapAdapter(TypeAdapter delegate, TypeToken2 type) {
        super();
        this.delegate = delegate;
        this.type = type;
    }

    /**
     * Maps are returned read-only, and a null map becomes the shared empty map, so Map types never
     * read back as null.
     */
    @Override
    public final Object read(InputReader in) {
        Object result = this.delegate.read(in);

        TypeToken2 token = this.type;
        boolean isMap = Map.class.isAssignableFrom(token.rawType);
        if (isMap) {
            if (result == null) {
                Object unmodifiableResult = Collections.EMPTY_MAP;
                return unmodifiableResult;
            }
            Map content = (Map) result;
            Object unmodContent = Collections.unmodifiableMap(content);
            return unmodContent;
        }

        return result;
    }

    /**
     * Writing passes straight through to the delegate.
     */
    @Override
    public final void write(OutputWriter out, Object value) {
        this.delegate.write(out, value);
    }
}
