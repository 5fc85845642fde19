/*
 * A one-argument function with two behaviours, chosen by $r8$classId. With 0, it fills a class
 * descriptor builder for a sealed serializer: a "type" string element, a contextual "value"
 * element whose subclass descriptors come from SubclassDescriptorsLambda, and the serializer's
 * annotations. With any other id, it reloads a SectionPageModel as SOCIAL_SOURCES from the model's
 * current state values and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import java.util.List;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlin.jvm.functions.Function1;
import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.descriptors.SerialKind;

public final class SealedSerializerDef implements Function1 {

	public final int $r8$classId;
	public final Object map;

	public SealedSerializerDef(Object map, int id) {
		this.$r8$classId = id;
		this.map = map;
	}


	@Override
	public final Object invoke(Object object) {
		switch (this.$r8$classId) {
		default: {
			SectionPageModel sectionPageModel = (SectionPageModel) map;
			SectionPageModel.SectionType sectionType = SectionPageModel.SectionType.SOCIAL_SOURCES;
			SectionPageModel.State state = sectionPageModel.getState();
			// The section type is fixed to SOCIAL_SOURCES, while both values come from the model's
			// current state.
			sectionPageModel.load(sectionType, state.primaryValue(), state.secondaryValue(), true);
			return Unit.INSTANCE;
		}
		case 0: {
			SealedClassSerializer serializer = (SealedClassSerializer) map;
			ClassSerialDescriptorBuilder cSDBuilder = (ClassSerialDescriptorBuilder) object;
			cSDBuilder.element("type", StringSerializer2.INSTANCE.getDescriptor());
			// A base class with simple name Shape yields the serial name
			// kotlinx.serialization.Sealed<Shape>.
			String string = "kotlinx.serialization.Sealed<" + serializer.baseClass.getSimpleName() + ">";
			// The value descriptor is built with no type parameters.
			SerialDescriptor[] serialDescriptorArray = new SerialDescriptor[0];
			SubclassDescriptorsLambda subclassDescriptors = new SubclassDescriptorsLambda(serializer);
			cSDBuilder.element("value", SerialDescriptors.buildSerialDescriptor(string, SerialKind.CONTEXTUAL.INSTANCE, serialDescriptorArray, subclassDescriptors));
			List list = serializer.annotations;
			cSDBuilder.setAnnotations(list);
			return Unit.INSTANCE;
		}
		}
	}
}
