/*
 * Gson adapter for values declared as Number. It reads numbers or numeric strings through a
 * ToNumberStrategy and writes them back as JSON numbers.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.ToNumberPolicy;
import com.google.gson.ToNumberStrategy;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class NumberTypeAdapter extends TypeAdapter {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Matches only the exact raw type Number, not subclasses such as Integer. It uses
            // LAZILY_PARSED_NUMBER, which keeps the text and parses it only when a value is
            // requested. Returning null lets Gson try the other factories.
            return type.getRawType() == Number.class ? (TypeAdapter<T>) new NumberTypeAdapter(ToNumberPolicy.LAZILY_PARSED_NUMBER) : null;
        }
    };
    public final ToNumberStrategy numberReader;

    public NumberTypeAdapter(ToNumberStrategy numberReader) {
        this.numberReader = numberReader;
    }

    @Override
    public final Object read(JsonReader input) throws IOException {
        JsonToken token = input.peek();
        switch (token) {
            case NULL:
                input.nextNull();
                return null;
            case NUMBER:
            // Strings are accepted too, so "12" and 12 both read. The strategy decides how a
            // non-numeric string is handled.
            case STRING:
                return this.numberReader.readNumber(input);
            default:
                // Any other token, such as BEGIN_OBJECT or BOOLEAN, fails with a message naming
                // the token and the JSON path.
                throw new JsonSyntaxException("Expecting number, got: " + token + "; at path " + input.getPath());
        }
    }

    @Override
    public final void write(JsonWriter output, Object obj) throws IOException {
        // JsonWriter.value(Number) writes a null value as a JSON null.
        output.value((Number) obj);
    }
}
