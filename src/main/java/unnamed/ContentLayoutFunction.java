/*
 * Given a CacheDrawScope, builds a bitmap painter from half of the cached width. It then returns
 * the scope's draw result for an IconDrawer that combines the click handler, muted flag, painter
 * and a TintFilter made from the timeout and 5.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ContentLayoutFunction implements Function1 {
	public final boolean $isMuted;
	public final Function0 $onClick;
	public final long $timeoutMillis;

	public ContentLayoutFunction(long timeoutMillis, Function0 onClick, boolean isMuted) {
		$timeoutMillis = timeoutMillis;
		$onClick = onClick;
		$isMuted = isMuted;
	}

	@Override
	public final Object invoke(Object object) {
		CacheDrawScope scope = (CacheDrawScope) object;
		// Half of the width packed in the upper 32 bits of the size.
		BitmapPainter painter = ContentRenderingKt.createBitmapPainter(scope, (float)((float) Float.intBitsToFloat((int) (scope.cacheParams.getSize() >> 32)) / 2.0f));
		// Whatever onDraw returns becomes this function's result.
		return scope.onDraw(
				new IconDrawer(
						$onClick,
						$isMuted,
						painter,
						new TintFilter($timeoutMillis, 5))
		);
	}
}
