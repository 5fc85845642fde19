package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Returns the boxed character at a boxed Integer index of a CharSequence, as a two-argument
 * function.
 */
public final class CharAtFunction implements Function2 {

	@Override
	public final Object invoke(Object o, Object o1) {
		CharSequence sequence = (CharSequence) o;
		int index = (Integer) o1;
		return sequence.charAt(index);
	}
}
