/*
 * Encoder that writes a session report event as six named fields: timestamp, type, app, device,
 * log and rollouts. It reads each value through the event's getters and adds it to the Firebase
 * object encoder context.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

public final class SessionEventEncoder2 implements Transformer {
    public static final SessionEventEncoder2 instance = new SessionEventEncoder2();
    /**
     * The descriptor names become the field keys in the encoded output, so renaming one changes
     * the key that readers see.
     */
    public static final FieldDescriptor timestampKey = FieldDescriptor.of("timestamp");
    public static final FieldDescriptor typeKey = FieldDescriptor.of("type");

    public static final FieldDescriptor appKey = FieldDescriptor.of("app");
    public static final FieldDescriptor deviceKey = FieldDescriptor.of("device");

    public static final FieldDescriptor logKey = FieldDescriptor.of("log");

    public static final FieldDescriptor rolloutsKey = FieldDescriptor.of("rollouts");

    /**
     * Fields are added in a fixed order. Null values such as an absent log or rollouts are passed
     * to the context as they are, and it decides how to encode them.
     */
    @Override
    public final void encode(Object obj, Object writer) throws IOException {
        SessionReport.Session.Event sessionEvent = (SessionReport.Session.Event) obj;
        ObjectEncoderContext valueWriter = (ObjectEncoderContext) writer;

        valueWriter.add(timestampKey, sessionEvent.getTimestamp());
        valueWriter.add(typeKey, sessionEvent.getType());

        valueWriter.add(appKey, sessionEvent.getApp());
        valueWriter.add(deviceKey, sessionEvent.getDevice());

        valueWriter.add(logKey, sessionEvent.getLog());

        valueWriter.add(rolloutsKey, sessionEvent.getRollouts());

    }
}
