/*
 * Zero-argument function that calls FocusRequestHandle.request on the stored handle only when the
 * enabled flag given at construction is true, and returns Unit either way.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalInvoker2 implements Function0 {

	public final boolean enabled;
	public final FocusRequestHandle handle;

	public ConditionalInvoker2(boolean condition, FocusRequestHandle invocation) {
		enabled = condition;
		handle = invocation;
	}

	@Override
	public final Object invoke() {
		if (enabled) {
			FocusRequestHandle.request(handle);
		}

		return Unit.INSTANCE;
	}
}
