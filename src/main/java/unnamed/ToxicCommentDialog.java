/*
 * Composes the confirmation dialog shown for a comment flagged as toxic, with an edit choice and a
 * post-anyway choice. A Boolean remembered across recompositions starts at true and seeds a new
 * ToxicWarningState on each pass. The dismiss action and the post-anyway action both receive that
 * state together with the view model.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.Composer;

public final class ToxicCommentDialog implements Function3 {
    public final ToxicWarningViewModel owner;
    public final ItemStateListener callback;

    public ToxicCommentDialog( ToxicWarningViewModel owner,  ItemStateListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        LayoutScope scope = (LayoutScope) scopeArg;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();

        scope.getClass();
        ToxicWarningState warningState = new ToxicWarningState();
        Object remembered = composer.rememberedValue();
        // The value is stored only on the first composition, while the slot is still empty; later
        // passes reuse the remembered Boolean.
        if (remembered == Composer.Companion.getEmpty()) {
            remembered = true;
            composer.updateRememberedValue(remembered);
        }
        warningState.value = (Boolean) remembered;
        ToxicWarningDismissAction dismissAction = new ToxicWarningDismissAction(this.owner, warningState);
        // Both button labels come from string resources read through the composer.
        String editLabel = ActivityLookup.getString(composer, flipboard.core.R.string.edit_button);
        String postAnywayLabel = ActivityLookup.getString(composer, flipboard.core.R.string.toxic_comment_confirmation_post_anyway_button);
        PostAnywayAction postAnywayAction = new PostAnywayAction(warningState, this.owner, this.callback);
        // The confirmation body is a remembered composable lambda built around the view model.
        CoroutineScopeHolder confirmationContent = ComposableLambdaFactory.rememberComposableLambda(-969615329, new ToxicCommentConfirmation(owner), composer);
        ConfirmationDialogKt.ConfirmationDialog(dismissAction, editLabel, null, null, postAnywayLabel, postAnywayAction, ComposeLambdas.composableLambda11, confirmationContent, 0L, 0L, null, false, false, composer, 14155776, 16140);
        return Unit.INSTANCE;
    }
}
