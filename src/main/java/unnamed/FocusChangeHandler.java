/*
 * Reacts to focus changes on a text field. It records the new focus in the controller, then starts
 * or ends an input session. On gaining focus, if a layout is available, it launches a coroutine
 * that brings the cursor into view. On losing focus it calls g(null) on focusRequester. If the
 * reported focus already matches the controller, the call returns early with no side effects.
 */
package unnamed;

import androidx.compose.ui.text.AnnotatedString;

public final class FocusChangeHandler implements qf5 {

    public final TextFieldController focusState;
    public final boolean isEnabled;
    public final StateHolder scope;
    public final AnnotatedString dispatcher;
    public final InputOptions repository;
    public final d69 resultHolder;
    public final ybc focusRequester;
    public final Marker coroutineScope;
    public final ViewRequester handler;

    public FocusChangeHandler(TextFieldController focusState, boolean isEnabled,
                              StateHolder scope,
                              AnnotatedString dispatcher,
                              InputOptions repository,
                              d69 resultHolder,
                              ybc focusRequester,
                              Marker coroutineScope,
                              ViewRequester handler) {
        this.focusState = focusState;
        this.isEnabled = isEnabled;
        this.scope = scope;
        this.dispatcher = dispatcher;
        this.repository = repository;
        this.resultHolder = resultHolder;
        this.focusRequester = focusRequester;
        this.coroutineScope = coroutineScope;
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object obj) {
        ColorValue focusState = (ColorValue) obj;
        TextFieldController textFieldState = this.focusState;
        // The early exit makes duplicate events harmless. Without it, each repeated event would
        // call TextFieldSessions.start or end again.
        if (textFieldState.hasFocus() == focusState.isFocused()) {
            return bzc.a;
        }
        textFieldState.focusedValue.setValue(Boolean.valueOf(focusState.isFocused()));
        // A session starts only when the field holds focus and is enabled. Every other case,
        // including a focused but disabled field, ends the session.
        if (textFieldState.hasFocus() && this.isEnabled) {
            TextFieldSessions.start(this.scope, textFieldState, this.dispatcher, this.repository, this.resultHolder);
        } else {
            TextFieldSessions.end(textFieldState);
        }
        if (focusState.isFocused()) {
            LayoutResultHolder layoutResult = textFieldState.getLayoutHolder();
            // Without a layout result there is nothing to measure the cursor against, so the
            // scroll step is skipped.
            if (layoutResult != null) {
                Launchers.launchDefault(this.coroutineScope, null, null, new BringCursorIntoViewContinuation(this.handler, this.dispatcher, textFieldState, layoutResult, this.resultHolder, null), 3);
            }
        }
        if (!focusState.isFocused()) {
            this.focusRequester.g(null);
        }
        return bzc.a;
    }
}
