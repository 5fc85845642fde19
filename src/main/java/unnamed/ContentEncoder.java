package unnamed;

import java.io.IOException;

public final class ContentEncoder implements ObjectEncoder {

  public static final ContentEncoder INSTANCE = new ContentEncoder();

  public static final FieldDescriptor CONTENT_DESCRIPTOR = FieldDescriptor.of("content");

  @Override
  public final void encode(Object content, Object objectEncoderContext) throws IOException {
    CrashReport.Session.Event.Log log = (CrashReport.Session.Event.Log) content;
    ((ValueWriter) objectEncoderContext).writeValue(CONTENT_DESCRIPTOR, log.getContent());
  }
}
