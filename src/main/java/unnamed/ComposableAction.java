/*
 * Compose lambda that renders one of two pieces of UI, chosen by kind at construction. Kind 0
 * shows the action content with animated visibility while the label is non-empty. Kind 1 renders
 * the beta access request screen with the label and callback. invoke receives the composer and the
 * changed flags as its two arguments.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ComposableAction implements Function2 {
    public final int kind;
    public final String label;
    public final Function0 content;

    /** The first argument is ignored; this constructor always selects the second variant. */
    public ComposableAction(int ignoredKind, Function0 content, String label) {
        this.kind = 1;
        this.label = label;
        this.content = content;
    }

    /**
     * Selects kind 0, the animated-visibility variant.
     */
    public ComposableAction(String label, Function0 content) {
        this.kind = 0;
        this.label = label;
        this.content = content;
    }

    @Override
    public final Object invoke(Object p2, Object p3) {
        int kind = this.kind;
        Function0 content = this.content;
        String label = this.label;
        switch (kind) {
            case 0: {
                ComposerImpl composer = (ComposerImpl) p2;
                int flags = (Integer) p3;
                // Bit 0 of the flags, and whether the low two bits equal 2, decide whether the
                // body runs. When the composer can skip, the group is skipped instead of
                // recomposed.
                if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    // Visibility follows label.length() > 0, so an empty label hides the content
                    // and a label such as "Join" shows it.
                    VisibilityComposables.animatedVisibility(label.length() > 0, null, null, null, null,
                            ComposableLambdas.create(-545055037, new ActionContent(content), composer), composer, 196608, 30);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                ComposerImpl composer = (ComposerImpl) p2;
                // RecomposeScopeImplKt.updateChangedFlags(1) supplies the flags argument for the call.
                MastodonOnboardingScreens.BetaAccessRequest(label, content, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }
}
