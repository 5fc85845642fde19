/*
 * Gson adapter wrapping another one: writing passes straight through, while reading turns any
 * value of a Map type into a read-only map.
 */
package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.Map;

public final class UnmodifiableMapAdapter extends TypeAdapter {
    public final TypeAdapter delegate;
    public final TypeToken type;

    public UnmodifiableMapAdapter(TypeAdapter delegate, TypeToken type) {
        super();
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        Object result = this.delegate.read(in);

        TypeToken token = this.type;
        // The check uses the declared raw type, not the value read, so only roots or fields
        // declared as a Map or a subtype are wrapped; other types come back as the delegate read
        // them.
        boolean isMap = Map.class.isAssignableFrom(token.getRawType());
        if (isMap) {
            // A JSON null for a map type becomes the shared immutable empty map instead of null.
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

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        this.delegate.write(out, value);
    }
}
