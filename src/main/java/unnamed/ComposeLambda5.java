/*
 * A composable lambda that takes a ContentModel, a ContentStyle and a Function0. It works out
 * Compose change flags for those three parameters, then either renders ContentSlots.Content or
 * skips its group.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function5;

public final class ComposeLambda5 implements Function5 {
	@Override
	public Object invoke(Object o, Object o2, Object o3, Object o4, Object o5) {
		ContentModel model = (ContentModel) o;
		ContentStyle style = (ContentStyle) o2;
		Function0 function0 = (Function0) o3;
		Composer composer = (Composer) o4;
		int intValue = ((Number) o5).intValue();
		if ((intValue & 6) == 0) {
			// Each parameter owns a 3-bit slot. When the slot is still unset, the composer is
			// asked whether the argument changed, setting 4 if it did and 2 if not; the later
			// slots use 32/16 and 256/128.
			intValue |= ((intValue & 8) == 0 ? composer.changed(model) : composer.changedInstance(model)) ? 4 : 2;
		}
		if ((intValue & 48) == 0) {
			intValue |= ((intValue & 64) == 0 ? composer.changed(style) : composer.changedInstance(style)) ? 32 : 16;
		}
		if ((intValue & 384) == 0) {
			intValue |= composer.changedInstance(function0) ? 256 : 128;
		}
		// 1171 selects the unchanged bits plus bit 1. The body is skipped only when the masked
		// value equals 1170, and bit 1 goes in as the force flag.
		if (composer.shouldExecute((intValue & 1171) != 1170, intValue & 1)) {
			// 1022 keeps the three parameter slots and drops bit 1 before the flags are forwarded.
			ContentSlots.Content(model, style, function0, composer, intValue & 1022);
		} else {
			composer.skipToGroupEnd();
		}
		return Unit.INSTANCE;
	}
}
