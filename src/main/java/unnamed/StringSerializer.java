/*
 * Serializes a value by casting it to String and writing it to a ValueOutput with writeString.
 */
package unnamed;

import java.io.IOException;

public final class StringSerializer implements ValueSerializer {
    @Override
    public final void serialize(Object obj, Object obj2) throws IOException {
        String value = (String) obj;
        ValueOutput output = (ValueOutput) obj2;

        output.writeString(value);
    }
}
