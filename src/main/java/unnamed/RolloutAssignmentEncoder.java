/*
 * Firebase ObjectEncoder that writes a RolloutAssignment as five named fields through an
 * ObjectEncoderContext. The field descriptors are built once as statics and shared by the single
 * INSTANCE. encode casts both arguments, so callers must pass a RolloutAssignment and an
 * ObjectEncoderContext; anything else throws ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

public final class RolloutAssignmentEncoder implements ObjectEncoder {
    public static final RolloutAssignmentEncoder INSTANCE = new RolloutAssignmentEncoder();
    public static final FieldDescriptor rolloutIdKey = FieldDescriptor.of("rolloutId");
    public static final FieldDescriptor parameterKeyKey = FieldDescriptor.of("parameterKey");
    public static final FieldDescriptor parameterValueKey = FieldDescriptor.of("parameterValue");
    public static final FieldDescriptor variantIdKey = FieldDescriptor.of("variantId");
    public static final FieldDescriptor templateVersionKey = FieldDescriptor.of("templateVersion");

    @Override
    public final void encode(Object value, Object writer) throws IOException {
        RolloutAssignment rolloutAssignment = (RolloutAssignment) value;
        ObjectEncoderContext valueWriter = (ObjectEncoderContext) writer;
        // An IOException from any add propagates out of encode, and the remaining fields are not
        // added.
        valueWriter.add(rolloutIdKey, rolloutAssignment.getRolloutId());
        valueWriter.add(parameterKeyKey, rolloutAssignment.getParameterKey());
        valueWriter.add(parameterValueKey, rolloutAssignment.getParameterValue());
        valueWriter.add(variantIdKey, rolloutAssignment.getVariantId());
        valueWriter.add(templateVersionKey, rolloutAssignment.getTemplateVersion());
    }
}
