/*
 * Firebase object encoder that writes a privacy context's prequest value under the "prequest"
 * field. It keeps no state, so the shared INSTANCE serves every call.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

public final class PrequestEncoder implements ObjectEncoder {

  public static final PrequestEncoder INSTANCE = new PrequestEncoder();

  public static final FieldDescriptor PREQUEST_DESCRIPTOR = FieldDescriptor.of("prequest");

  @Override
  public final void encode(Object prequest, Object objectEncoderContext) throws IOException {
    // Any other object type fails this cast with ClassCastException.
    PrivacyContext context = (PrivacyContext) prequest;
    ((ObjectEncoderContext) objectEncoderContext).add(PREQUEST_DESCRIPTOR, context.getPrequest());
  }
}
