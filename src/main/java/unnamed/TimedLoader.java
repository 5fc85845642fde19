/*
 * A deferred call that creates a shader from the captured brush and long value; the brush must be
 * a ShaderBrush, or the cast throws.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.ShaderBrush;

public final class TimedLoader implements Function0 {
	public final Brush $this_apply;
	public final long $timeInMillis;


	public TimedLoader(Brush brush, long timeInMillis) {
		$this_apply = brush;
		$timeInMillis = timeInMillis;
	}

	@Override
	public final Object invoke() {
		Brush brush = $this_apply;
		long timeInMillis = $timeInMillis;
		return ((ShaderBrush) brush).createShader(timeInMillis);
	}
}
