package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

/**
 * Compose content callback that hands the Composer to the held renderer with a changed mask from
 * ChangedFlags.update(1); the constructor's int and the second argument are not used.
 */
public final class ContentLambda implements Function2 {

	public final ContentRenderer a;

	public ContentLambda(ContentRenderer a, int i) {
		this.a = a;
	}

	@Override
	public final Object invoke(Object o, Object o2) {
		Composer composer = (Composer) o;
		int changed = ChangedFlags.update(1);
		this.a.render(composer, changed);
		return Unit.INSTANCE;
	}
}
