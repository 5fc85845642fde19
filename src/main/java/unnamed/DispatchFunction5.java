/*
 * A one-argument function with two variants, fixed by the constructor used. Built with a string
 * key, it adds that key as a PLAIN field to the given Schema.Builder.Fields and returns Unit.
 * Built with a ClassDescriptor, it passes the descriptor's ClassReference to the given
 * DescriptorSink when there is one, and returns null.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.ClassReference;
import kotlin.collections.builders.ListBuilder;

public final class DispatchFunction5 implements Function1 {

	public final int variant;
	public final Object target;

	public DispatchFunction5(String key) {
		this.variant = 0;
		this.target = key;
	}

	public DispatchFunction5(ClassDescriptor klass, ListBuilder listBuilder, ParameterizedType2 tp, ListDescriptor listDescriptor) {
		this.variant = 1;
		this.target = klass;
	}

	@Override
	public final Object invoke(Object obj) {
		Object target = this.target;
		switch (this.variant) {
		// Any variant other than 0 lands here, which in practice means the descriptor constructor.
		default: {
			ClassDescriptor klass = (ClassDescriptor) target;
			DescriptorSink sink = (DescriptorSink) obj;
			ClassReference reference = Descriptors.toReference(klass);
			if (reference != null) {
				sink.accept(reference);
			}
			return null;
		}
		case 0: {
			String key = (String) target;
			Schema.Builder.Fields fields = (Schema.Builder.Fields) obj;
			fields.add(key, FieldType.PLAIN);
			return Unit.INSTANCE;
		}
		}
	}
}
