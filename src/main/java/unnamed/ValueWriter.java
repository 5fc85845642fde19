/*
 * Field encoder contract. Each method writes one typed value under a field descriptor and returns
 * a ValueWriter, so calls can be chained, and any write can fail with IOException.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import java.io.IOException;

public interface ValueWriter {

  ValueWriter writeBoolean(FieldDescriptor writer, boolean value) throws IOException;

  ValueWriter writeInt(FieldDescriptor writer, int value) throws IOException;

  ValueWriter writeLong(FieldDescriptor writer, long value) throws IOException;

  ValueWriter writeDouble(FieldDescriptor writer, double value) throws IOException;

  ValueWriter writeValue(FieldDescriptor writer, Object value) throws IOException;

}
