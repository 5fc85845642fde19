package unnamed;

import java.io.IOException;

/**
 * Writes a rollout assignment as four named fields; the static keys are built once in the static
 * block below.
 */
public final class RolloutAssignmentEncoder2 implements Transformer {

	public static final RolloutAssignmentEncoder2 INSTANCE = new RolloutAssignmentEncoder2();
	public static final FieldName rolloutVariantKey;
	public static final FieldName parameterKey;
	public static final FieldName parameterValueKey;
	public static final FieldName templateVersionKey;

	@Override
	public final void encode(Object obj, Object writer) throws IOException {
		Report.Session.Event.RolloutAssignment assignment = (Report.Session.Event.RolloutAssignment) obj;
		ValueWriter valueWriter = (ValueWriter) writer;
		valueWriter.writeValue(rolloutVariantKey, assignment.getRolloutVariant());
		valueWriter.writeValue(parameterKey, assignment.getParameterKey());
		valueWriter.writeValue(parameterValueKey, assignment.getParameterValue());
		// Template version goes through writeLong, the other three through writeValue, so changing
		// its type means changing this call.
		valueWriter.writeLong(templateVersionKey, assignment.getTemplateVersion());
	}

	static {
		rolloutVariantKey = FieldName.of("rolloutVariant");
		parameterKey = FieldName.of("parameterKey");
		parameterValueKey = FieldName.of("parameterValue");
		templateVersionKey = FieldName.of("templateVersion");
	}
}
