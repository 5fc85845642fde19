/*
 * Composable content for a custom feed list, invoked with a load state and a composer. Loading and
 * failed states render through the presenter's loading and error views. A ready state picks its
 * item list, remembers four boolean flags and a content lambda, and shows them in an item list
 * that fills the width. Each branch opens its own replace group with a distinct key so Compose
 * keeps the branches' slots apart when the state switches.
 */
package unnamed;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class ViewStateContent implements Function3 {
    public final CustomFeedPresenter host;
    public final List primaryItems;
    public final List secondaryItems;
    public final Function2 contentRenderer;
    public final String title;
    public final Function1 onAction;

    public ViewStateContent(CustomFeedPresenter customFeedPresenter, List list, List list2, Function2 contentRenderer, String str, Function1 onAction) {
        this.host = customFeedPresenter;
        this.primaryItems = list;
        this.secondaryItems = list2;
        this.contentRenderer = contentRenderer;
        this.title = str;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The third argument, the changed flags, is not used.
        LoadState state = (LoadState) obj;
        Composer composer = (Composer) obj2;
        boolean b = state.equals(LoadState.Loading.INSTANCE);
        CustomFeedPresenter customFeedPresenter = this.host;
        if (b) {
            composer.startReplaceGroup(333311965);
            customFeedPresenter.renderLoading(composer, 0);
            composer.endReplaceGroup();
        } else if (state instanceof LoadState.Failed) {
            composer.startReplaceGroup(333314646);
            // The failure message is shown with "ERROR: " in front of it.
            customFeedPresenter.renderError("ERROR: " + ((LoadState.Failed) state).message, composer, 0);
            composer.endReplaceGroup();
        } else if (state instanceof LoadState.Ready) {
            composer.startReplaceGroup(1743100699);
            LoadState.Ready ready = (LoadState.Ready) state;
            // Primary states use primaryItems and Secondary states use secondaryItems; any other
            // ready state gets an empty list.
            List list = ready instanceof LoadState.Primary ? this.primaryItems : ready instanceof LoadState.Secondary ? this.secondaryItems : EmptyItems.INSTANCE;
            // The four flags are read in a fixed order, and remembered slots are positional, so
            // reordering or removing one would give each flag another flag's stored value. Each
            // flag starts as false on first composition, when its slot still holds the empty
            // sentinel.
            Object cached = composer.rememberedValue();
            Composer.Sentinels.Empty empty = Composer.Sentinels.EMPTY;
            if (cached == empty) {
                cached = StateFactory.mutableValueOf(Boolean.FALSE);
                composer.updateRememberedValue(cached);
            }
            MutableValue mutableState = (MutableValue) cached;
            Object cached2 = composer.rememberedValue();
            if (cached2 == empty) {
                cached2 = StateFactory.mutableValueOf(Boolean.FALSE);
                composer.updateRememberedValue(cached2);
            }
            MutableValue mutableState2 = (MutableValue) cached2;
            Object cached3 = composer.rememberedValue();
            if (cached3 == empty) {
                cached3 = StateFactory.mutableValueOf(Boolean.FALSE);
                composer.updateRememberedValue(cached3);
            }
            MutableValue mutableState3 = (MutableValue) cached3;
            Object cached4 = composer.rememberedValue();
            if (cached4 == empty) {
                cached4 = StateFactory.mutableValueOf(Boolean.FALSE);
                composer.updateRememberedValue(cached4);
            }
            MutableValue mutableState4 = (MutableValue) cached4;

            // The fraction 1.0 makes the list take the full available width.
            Modifier modifier = SizeModifiers.fillWidth(Modifier.Base.INSTANCE, 1.0f);
            ListState listState = ConfigDefaults.rememberCardState(composer);
            // The non-short-circuit | makes every changed check run, since each check also records
            // its value in the composer's slots. The content lambda is rebuilt when the state,
            // list, renderer, title or action callback changes, or when none is remembered yet;
            // otherwise the stored one is reused.
            boolean changed = composer.changedInstance(state) | composer.changedInstance(list);
            Function2 contentRenderer = this.contentRenderer;
            boolean changed1 = changed | composer.changed(contentRenderer);
            String title = this.title;
            boolean changed2 = changed1 | composer.changed(title);
            Function1 onAction = this.onAction;
            boolean changed3 = changed2 | composer.changed(onAction);
            Object content = composer.rememberedValue();
            if (changed3 || content == empty) {
                SearchResultsSectionsAction action = new SearchResultsSectionsAction(state, list, contentRenderer, mutableState, mutableState2, title, onAction, mutableState3, mutableState4);
                composer.updateRememberedValue(action);
                content = action;
            }
            // Passes the remembered content, the remembered card list state and the full-width
            // modifier to the item list.
            ItemList.show(6, 508, null, null, composer, null, (Function1) content, listState, modifier, null, null, false);
            composer.endReplaceGroup();
        } else {
            // Any other state opens and closes an empty group before calling Unreachable.fail, and
            // returns null instead of Unit.
            composer.startReplaceGroup(333315491);
            composer.endReplaceGroup();
            Unreachable.fail();
            return null;
        }
        return Unit.INSTANCE;
    }
}
