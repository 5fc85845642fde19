/*
 * Stateless encoder that writes a rollout assignment as four named fields into an
 * ObjectEncoderContext: rolloutVariant, parameterKey, parameterValue and templateVersion. It uses
 * descriptors built once in the static initializer.
 */
package unnamed;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoderContext;
import java.io.IOException;

public final class RolloutAssignmentEncoder2 implements Transformer {

	public static final RolloutAssignmentEncoder2 INSTANCE = new RolloutAssignmentEncoder2();
	public static final FieldDescriptor rolloutVariantKey;
	public static final FieldDescriptor parameterKey;
	public static final FieldDescriptor parameterValueKey;
	public static final FieldDescriptor templateVersionKey;

	@Override
	public final void encode(Object obj, Object writer) throws IOException {
		// Both casts throw ClassCastException for other types; the fields are written in a fixed
		// order.
		Report.Session.Event.RolloutAssignment assignment = (Report.Session.Event.RolloutAssignment) obj;
		ObjectEncoderContext valueWriter = (ObjectEncoderContext) writer;
		valueWriter.add(rolloutVariantKey, assignment.getRolloutVariant());
		valueWriter.add(parameterKey, assignment.getParameterKey());
		valueWriter.add(parameterValueKey, assignment.getParameterValue());
		valueWriter.add(templateVersionKey, assignment.getTemplateVersion());
	}

	static {
		// INSTANCE is created before this block runs, which does no harm because construction does
		// not touch the descriptors.
		rolloutVariantKey = FieldDescriptor.of("rolloutVariant");
		parameterKey = FieldDescriptor.of("parameterKey");
		parameterValueKey = FieldDescriptor.of("parameterValue");
		templateVersionKey = FieldDescriptor.of("templateVersion");
	}
}
