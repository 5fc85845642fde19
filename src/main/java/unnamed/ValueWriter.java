package unnamed;

import java.io.IOException;

/**
 * Writes typed values under a field key; each method returns a writer so calls can be chained.
 */
public interface ValueWriter {

  ValueWriter writeBoolean(FieldKey writer, boolean value) throws IOException;

  ValueWriter writeInt(FieldKey writer, int value) throws IOException;

  ValueWriter writeLong(FieldKey writer, long value) throws IOException;

  ValueWriter writeDouble(FieldKey writer, double value) throws IOException;

  ValueWriter writeValue(FieldKey writer, Object value) throws IOException;

}
