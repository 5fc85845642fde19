/*
 * A Compose function object with two behaviours, chosen by $r8$classId. With 0, the callback is a
 * LazyValue2 whose value is a List, and its size goes to ItemCount.Display. With any other id, the
 * callback is a Function0 wrapped in a ContentLambda, remembered under a fixed key and passed to
 * ContentContainers.Wrap. Both paths run only when composer.shouldExecute allows it; otherwise
 * they skip to the end of the group.
 */
package unnamed;

import kotlin.Unit;
import java.util.List;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function3;

public final class ConditionalContent implements Function3 {
	public final int $r8$classId;
	public final Object $callback;

	public ConditionalContent(Object callback, int id) {
		this.$r8$classId = id;
		this.$callback = callback;
	}

	@Override
	public final Object invoke(Object scope, Object composerArg, Object changedArg) {
		boolean changed;
		Object callback;
		switch (this.$r8$classId) {
		default: {
			callback = this.$callback;
			Function0 content = (Function0) callback;
			Composer composer = (Composer) composerArg;
			int flags = (Integer) changedArg;
			// The mask 0x11 keeps bits 0 and 4. Only the result 16 (bit 4 set, bit 0 clear) makes
			// changed false: flags 16 gives false, while 17 or 0 gives true.
			if ((flags & 0x11) != 16) {
				changed = true;
			} else {
				changed = false;
			}
			if (composer.shouldExecute(changed, (flags & 1))) {
				ContentContainers.Wrap(ComposableLambdas.remember(1046067187, new ContentLambda(content), composer), composer, 6);
			} else {
				composer.skipToGroupEnd();
			}
			return Unit.INSTANCE;
		}
		case 0: {
			callback = this.$callback;
			LazyValue2 items = (LazyValue2) callback;
			Composer composer = (Composer) composerArg;
			int flags = (Integer) changedArg;
			// This is the same bits 0 and 4 test as the default branch, written inline.
			if (composer.shouldExecute((flags & 0x11) != 16, flags & 1)) {
				ItemCount.Display(((List) items.getValue()).size(), composer, 0);
			} else {
				composer.skipToGroupEnd();
			}
			return Unit.INSTANCE;
		}
		}
	}
}
