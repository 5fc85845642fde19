/*
 * Callback run with new layout coordinates for a text field. It stores the coordinates on the view
 * model and its layout state. When selection is enabled, it refreshes toolbar and handle state for
 * the current mode and updates selection state through SelectionStateUpdater. It then tells the
 * active dispatcher's listener about the new layout, but only if the nested presence, focus and
 * attachment checks all pass.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.geometry.Rect;

public final class SelectionUpdater implements Function1 {
    /**
     * Despite its name, holds the OffsetMapping passed to SelectionStateUpdater and the layout
     * listener.
     */
    public final OffsetMapping coroutineScope;
    public final boolean selectionEnabled;
    public final SelectionManager selection;
    public final Checkable selectionFlags;
    public final TextFieldValue textFieldValue;
    public final SelectionViewModel viewModel;

    public SelectionUpdater(SelectionViewModel selectionViewModel, boolean z, Checkable checkable, SelectionManager selectionManager, TextFieldValue textFieldValue, OffsetMapping offsetMapping) {
        this.viewModel = selectionViewModel;
        this.selectionEnabled = z;
        this.selectionFlags = checkable;
        this.selection = selectionManager;
        this.textFieldValue = textFieldValue;
        this.coroutineScope = offsetMapping;
    }

    @Override
    public final Object invoke(Object obj) {
        SelectionViewModel selectionViewModel = this.viewModel;
        MutableState state = selectionViewModel.handleState;
        // The argument must be a ConnectionState; it is saved first so every later read of the
        // coordinates sees the new value.
        ConnectionState coordinates = selectionViewModel.coordinates = (ConnectionState) obj;
        LayoutState layoutState = selectionViewModel.getLayoutState();
        // With no layout state, only the view model keeps the coordinates.
        if (layoutState != null) {
            layoutState.coordinates = coordinates;
        }
        if (selectionEnabled) {
            SelectionMode currentMode = selectionViewModel.getMode();
            SelectionMode selectionMode = SelectionMode.Selection;
            TextFieldValue textFieldValue = this.textFieldValue;
            SelectionManager selectionManager = selection;
            if (currentMode == selectionMode) {
                // The toolbar shows only when it was requested and selectionFlags is checked;
                // otherwise every layout change in selection mode hides it.
                if (((Boolean) selectionViewModel.toolbarRequested.getValue()).booleanValue() && selectionFlags.isChecked()) {
                    selectionManager.showSelectionToolbar();
                } else {
                    selectionManager.hideSelectionToolbar();
                }
                // Start and end handle visibility come from the same helper with true and false.
                selectionViewModel.startHandleVisible.setValue(Boolean.valueOf(SelectionUtils.isHandleVisible(selectionManager, true)));
                selectionViewModel.endHandleVisible.setValue(Boolean.valueOf(SelectionUtils.isHandleVisible(selectionManager, false)));
                // handleState takes the boxed selection range in selection mode but a Boolean in
                // cursor mode.
                state.setValue(TextRange.box(textFieldValue.selectionRange));
            } else if (selectionViewModel.getMode() == SelectionMode.Cursor) {
                state.setValue(Boolean.valueOf(SelectionUtils.isHandleVisible(selectionManager, true)));
            }
            OffsetMapping offsetMapping = coroutineScope;
            // Runs in every mode once selection is enabled, after the mode-specific updates.
            SelectionStateUpdater.update(selectionViewModel, textFieldValue, offsetMapping);
            LayoutState currentLayoutState = selectionViewModel.getLayoutState();
            if (currentLayoutState != null) {
                SelectionDispatcher selectionDispatcher = selectionViewModel.dispatcher;
                // The listener is reached only with a dispatcher, focus, attached coordinates that
                // have a parent, and this dispatcher being the session's active one.
                if (selectionDispatcher != null && selectionViewModel.hasFocus()) {
                    ConnectionState layoutCoordinates = currentLayoutState.coordinates;
                    if (layoutCoordinates != null && layoutCoordinates.isAttached()) {
                        ConnectionState parentCoordinates = currentLayoutState.parentCoordinates;
                        if (parentCoordinates != null) {
                            TextLayout textLayout = currentLayoutState.textLayout;
                            OffsetProvider offsetProvider = new OffsetProvider(layoutCoordinates, 2);
                            Rect bounds = RectHelper.bounds(layoutCoordinates);
                            // Bounds of the field measured in its parent's coordinates, next to
                            // its own bounds from RectHelper.
                            Rect relativeBounds = layoutCoordinates.boundsIn(parentCoordinates, false);
                            if (Intrinsics.areEqual(selectionDispatcher.session.activeDispatcher.get(), selectionDispatcher)) {
                                selectionDispatcher.listener.onLayoutChanged(textFieldValue, offsetMapping, textLayout, offsetProvider, bounds, relativeBounds);
                            }
                        }
                    }
                }
            }
        }
        // Always returns Unit, whichever branches ran.
        return Unit.INSTANCE;
    }
}
