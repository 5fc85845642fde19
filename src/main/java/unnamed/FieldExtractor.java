/*
 * Shared function instance that returns getValue() of its argument; any argument other than a
 * ValueHolder throws ClassCastException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class FieldExtractor implements Function1 {
	public static final FieldExtractor INSTANCE = new FieldExtractor();

	@Override
	public final Object invoke(Object obj) {
		return ((ValueHolder) obj).getValue();
	}
}
