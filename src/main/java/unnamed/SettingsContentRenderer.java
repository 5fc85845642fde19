/*
 * Composable lambda with two kinds. Kind 0 renders a sort option for custom feeds: a full-width
 * title label over a description label, inside a column node it builds by hand with the composer.
 * Any other kind renders MagazineInfoComposables for a CommentsActivity from an interaction flag,
 * passing a remembered callback bound to the activity. Both skip their body when the changed flags
 * allow it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.MutableState;

public final class SettingsContentRenderer implements Function3 {
    public final int kind;
    public final Object first;
    public final Object second;

    public SettingsContentRenderer(int i, Object first, Object second) {
        this.kind = i;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changed) {
        Unit unit = Unit.INSTANCE;
        int i = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (i) {
            case 0:
                CustomFeedPresenter customFeedPresenter = (CustomFeedPresenter) first;
                SortOption sortOption = (SortOption) second;
                ItemScope itemScope = (ItemScope) scope;
                Composer composer = (Composer) composerArg;
                int intValue = (Integer) changed;
                itemScope.getClass();
                // The first argument is false only when the masked flags equal 16: changed = 16
                // gives 16 & 17 = 16, so the body may be skipped, while changed = 17 gives 17 and
                // the body runs. Bit 0 is passed separately.
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    // Column holding the sort option title and its description.
                    MeasurePolicy measurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.Companion.start, composer, 0);
                    // The key hash, current composition locals and materialized modifier are read
                    // before the node starts, and all are written into it below.
                    int hashCode = Long.hashCode(composer.getCompoundKeyHash());
                    CompositionLocalMap currentCompositionLocalMap = composer.currentCompositionLocalMap();
                    Modifier.Companion modifier = Modifier.Companion;
                    Modifier materializeModifier = RememberUtilsKt.materializeModifier(composer, modifier);
                    ApplierMarker applierMarker = ComposeNodes.Setters.constructor;
                    Applier applier = composer.getApplier();
                    // With no applier, invalidApplier is called; throw null is reached only if
                    // that returns, and it throws a NullPointerException.
                    if (applier == null) {
                        ComposeErrors.invalidApplier();
                        throw null;
                    }
                    composer.startReusableNode();
                    // A new node is created only while inserting; on recomposition the existing
                    // node is reused.
                    if (composer.getInserting()) {
                        composer.createNode(applierMarker);
                    } else {
                        composer.useNode();
                    }
                    // The column's measure policy, locals, key hash and modifier are written
                    // before its children are emitted.
                    NodeUpdater.set(composer, ComposeNodes.Setters.setMeasurePolicy, measurePolicy);
                    NodeUpdater.set(composer, ComposeNodes.Setters.setCompositionLocalMap, currentCompositionLocalMap);
                    NodeUpdater.setKeyHash(composer, hashCode, ComposeNodes.Setters.setCompositeKeyHash);
                    NodeUpdater.init(composer, ComposeNodes.Setters.deactivationCheck);
                    NodeUpdater.set(composer, ComposeNodes.Setters.setModifier, materializeModifier);
                    // The title fills the row width; the description below uses the plain
                    // modifier.
                    Modifier fillMaxWidth = SizeKt.fillMaxWidth(modifier, 1.0f);
                    long colorAttribute = ComposableUtils.getColorAttribute(composer, com.flipboard.ui.core.R.color.text_primary);
                    TextStyleSpec primary = TextStyles.Companion.primary;
                    ComposableSingletons$ItemDetailKt.Label(customFeedPresenter.titleFor(sortOption), fillMaxWidth, colorAttribute, 0L, null, 0L, null, 0L, 0, false, 0, 0, primary, composer, 48, 0, 65528);
                    long colorAttribute2 = ComposableUtils.getColorAttribute(composer, com.flipboard.ui.core.R.color.text_primary);
                    TextStyleSpec secondary = TextStyles.Companion.secondary;
                    int descriptionRes;
                    // Only personalized and age have descriptions; any other option calls
                    // WhenBranches.unmatched, and the lambda returns null.
                    switch (sortOption) {
                        case personalized:
                            descriptionRes = flipboard.core.R.string.custom_feeds_sort_option_personalized_description;
                            break;
                        case age:
                            descriptionRes = flipboard.core.R.string.custom_feeds_sort_option_most_recent_description;
                            break;
                        default:
                            WhenBranches.unmatched();
                            return null;
                    }
                    String string = customFeedPresenter.context.getString(descriptionRes);
                    string.getClass();
                    ComposableSingletons$ItemDetailKt.Label(string, modifier, colorAttribute2, 0L, null, 0L, null, 0L, 0, false, 0, 0, secondary, composer, 48, 0, 65528);
                    // endNode closes the column opened by startReusableNode, after both labels are
                    // emitted as its children.
                    composer.endNode();
                } else {
                    // skipToGroupEnd keeps the previously composed content when the body is
                    // skipped.
                    composer.skipToGroupEnd();
                }
                return unit;
            default:
                CommentsActivity commentsActivity = (CommentsActivity) first;
                State isUserInteracting = (MutableState) second;
                ReceiverScope receiverScope = (ReceiverScope) scope;
                Composer composer2 = (Composer) composerArg;
                int intValue2 = (Integer) changed;
                receiverScope.getClass();
                if (composer2.shouldExecute((intValue2 & 17) != 16, intValue2 & 1)) {
                    // Reading the state here ties this scope to it, so a change in interaction
                    // state recomposes this part.
                    boolean booleanValue = ((Boolean) isUserInteracting.getValue()).booleanValue();
                    boolean changedInstance = composer2.changedInstance(commentsActivity);
                    Object nextSlot = composer2.nextSlot();
                    // The callback is cached in a composer slot and rebuilt only when the activity
                    // instance changed or nothing was stored yet, so recomposition reuses the same
                    // DispatchFunction.
                    if (changedInstance || nextSlot == Composer.Companion.getEmpty()) {
                        nextSlot = new DispatchFunction(commentsActivity, 0);
                        composer2.updateValue(nextSlot);
                    }
                    // The trailing 0 is the changed flags passed to render.
                    MagazineInfoComposables.render(booleanValue, (Function1) nextSlot, composer2, 0);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
        }
    }
}
