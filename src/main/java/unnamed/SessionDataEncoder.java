/*
 * Encoder that writes a session envelope as three named fields: event type, session data and
 * application info. Each field is handed to the Firebase encoder context, which encodes nested
 * values.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

public final class SessionDataEncoder implements Transformer {
    /**
     * Stateless shared instance; the field descriptors are static, so one encoder serves all
     * calls.
     */
    public static final SessionDataEncoder instance = new SessionDataEncoder();

    public static final FieldDescriptor eventTypeKey = FieldDescriptor.of("eventType");
    public static final FieldDescriptor sessionDataKey = FieldDescriptor.of("sessionData");
    public static final FieldDescriptor applicationInfoKey = FieldDescriptor.of("applicationInfo");

    /**
     * Both arguments are cast without checks, so passing any other types throws
     * ClassCastException.
     */
    @Override
    public final void encode(Object obj, Object writer) throws IOException {
        SessionEnvelope sessionEvent = (SessionEnvelope) obj;
        ObjectEncoderContext valueWriter = (ObjectEncoderContext) writer;
        valueWriter.add(eventTypeKey, sessionEvent.eventType);
        valueWriter.add(sessionDataKey, sessionEvent.sessionData);
        valueWriter.add(applicationInfoKey, sessionEvent.applicationInfo);
    }
}
