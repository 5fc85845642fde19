/*
 * Composable content for the custom feed page. It reads the current page state from the
 * presenter's view model and passes it to ChipSelection under the tag "customfeedPageAnimator",
 * together with a remembered content lambda built from the presenter and four value holders.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

public final class CustomFeedPageAnimatorContent implements Function2 {
    public final CustomFeedPresenter state;
    public final ValueHolder headerState;
    public final ValueHolder bodyState;
    public final ValueHolder footerState;
    public final ValueHolder overlayState;

    public CustomFeedPageAnimatorContent(CustomFeedPresenter customFeedPresenter, MutableValue headerValue,
            MutableValue bodyValue, MutableValue footerValue, MutableValue overlayValue) {
        this.state = customFeedPresenter;
        this.headerState = headerValue;
        this.bodyState = bodyValue;
        this.footerState = footerValue;
        this.overlayState = overlayValue;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // The body runs unless the low two bits of the flags equal 2 and the composer chooses to
        // skip; flags 6 (binary 110) may skip, while flags 1 passes true and runs.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            // The fixed key -484522888 ties the remembered content lambda to the same slot on
            // every recomposition.
            ChipSelectionKt.ChipSelection(
                    (CustomFeedPageState) this.state.viewModel().page.getValue(), null,
                    null, null,
                    "customfeedPageAnimator", null,
                    ComposableLambdas.remember(-484522888, new ScreenContentComposable(this.state, this.headerState, this.bodyState, this.footerState, this.overlayState),
                            composer),
                    composer, 1597440);
        } else {
            // When the body is skipped, the composer keeps the output from the previous
            // composition.
            composer.skipRemaining();
        }
        return Unit.INSTANCE;
    }
}
