/*
 * Compose content lambda that draws one tab button for each TabOption entry. Each button gets a
 * padded, size-modified Modifier and a click action remembered per tab. Its content is rendered by
 * SettingsContentRenderer for that tab and the CustomFeedPresenter. The click action is a
 * TabSelectAction built from the shared MutableState, contentFactory and the tab.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;

public final class BoardItemsComposable implements Function3 {
    public final Function1 contentFactory;
    public final MutableState sharedState;
    public final CustomFeedPresenter content;

    public BoardItemsComposable(Function1 function1, MutableState mutableState, CustomFeedPresenter customFeedPresenter) {
        this.contentFactory = function1;
        this.sharedState = mutableState;
        this.content = customFeedPresenter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Scope scope = (Scope) obj;
        Composer composer = (Composer) obj2;
        int intValue = (Integer) obj3;
        scope.getClass();
        // (intValue & 17) != 16 is false only when bit 4 is set and bit 0 is clear; the composer
        // then decides whether the body may be skipped.
        if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
            for (final TabOption tab : TabOption.getEntries()) {
                Modifier tabModifier = SizeKt.c(PaddingKt.p(Modifier.Companion.a, 8.0f, 8.0f), 1.0f);
                Object factory = this.contentFactory;
                final MutableState mutableState = this.sharedState;
                // The action is rebuilt only when the factory instance or the tab's ordinal
                // changes; otherwise each tab keeps the same action across recompositions.
                boolean changed = composer.changedInstance(factory) | composer.d(tab.ordinal());
                Object remembered = composer.rememberedValue();
                // A slot that still holds Composer.Companion.a has nothing remembered yet and also
                // gets a new action.
                if (changed || remembered == Composer.Companion.a) {
                    remembered = new TabSelectAction(mutableState, (Function1) factory, tab);
                    composer.updateRememberedValue(remembered);
                }
                TabButton.render((Function0) remembered, tabModifier, false, null, ComposableLambdaFactory.create(1220977772, new SettingsContentRenderer(0, this.content, tab), composer), composer, 196608, 28);
            }
        } else {
            // A skipped group must still be closed so the composer stays positioned after it.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
