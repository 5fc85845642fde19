package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Passes each result to the target first and then, when one was supplied, to the optional
 * callback, returning Unit as a one-argument Kotlin function.
 */
public final class ResultHandler implements Function1 {

	public final Target2 target;
	public final Callback2 callback;

	public ResultHandler(Target2 target, Callback2 callback) {
		this.target = target;
		this.callback = callback;
	}

	@Override
	public final Object invoke(Object result) {
		this.target.receive(result);
		if (callback != null) {
			this.callback.onResult(result);
		}
		return Unit.INSTANCE;
	}
}
