/*
 * One Function0 whose behaviour is picked by kind, each case reading or resetting state on its
 * target: a provided value, a reset of the instance selector state, the current refresh load
 * event, a scroll anchor as Float, or setting a boolean MutableState to false.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import kotlin.collections.CollectionsKt;

public final class ThunkSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public ThunkSupplier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                return ValueProvider.provide((ValueProvider) target);
            case 1:
                InstanceSelectorViewModel instanceSelectorViewModel = (InstanceSelectorViewModel) target;
                StateHolder state = instanceSelectorViewModel.state;
                // The state is replaced by a copy of the current value with false and
                // ErrorType.NONE; the trailing 1 is passed to copy as given.
                state.setValue(InstanceSelectorState.copy((InstanceSelectorState) state.getValue(), false, ErrorType.NONE, null, 1));
                return Unit.INSTANCE;
            case 2:
                // last() throws NoSuchElementException when there is no load state yet.
                LoadEvent loadEvent = (LoadEvent) CollectionsKt.last(((PagedDataHolder) target).pager.source.source.loadStates());
                // Only a Loading event of type REFRESH is returned; any other latest event gives
                // null.
                if (loadEvent instanceof LoadEvent.Loading) {
                    LoadEvent.Loading loading = (LoadEvent.Loading) loadEvent;
                    if (loading.loadType == LoadType.REFRESH) {
                        return loading;
                    }
                }
                return null;
            case 3:
                // The anchor value is narrowed to float before boxing.
                return Float.valueOf((float) ((ScrollableMeasureNode) target).state.anchor.value());
            default:
                ((MutableState) target).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
