/*
 * Fluent writer interface in which each write may throw IOException and returns a JsonValueWriter,
 * so calls can be chained.
 */
package unnamed;

import java.io.IOException;

public interface JsonValueWriter {
    JsonValueWriter writeString(String value) throws IOException;

    JsonValueWriter writeBoolean(boolean value) throws IOException;
}
