/*
 * Firebase object encoder that writes a crash-report log event as a single "content" field holding
 * its content value. It keeps no state, so the one shared INSTANCE serves every call.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

public final class ContentEncoder implements ObjectEncoder {

  public static final ContentEncoder INSTANCE = new ContentEncoder();

  public static final FieldDescriptor CONTENT_DESCRIPTOR = FieldDescriptor.of("content");

  @Override
  public final void encode(Object content, Object objectEncoderContext) throws IOException {
    // Any other object type fails this cast with ClassCastException.
    CrashReport.Session.Event.Log log = (CrashReport.Session.Event.Log) content;
    ((ObjectEncoderContext) objectEncoderContext).add(CONTENT_DESCRIPTOR, log.getContent());
  }
}
