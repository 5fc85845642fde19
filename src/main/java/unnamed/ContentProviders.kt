/*
 * Makes sure composable content runs with both LocalHostScope and LocalStateScope available,
 * creating only the ones an enclosing composition has not already provided.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * Provides both scopes itself before showing the content.
 */
@Composable
fun SharedContent(modifier: Modifier, content: @Composable () -> Unit) {
    // Holds an Any? value that starts as null and survives recomposition; it is passed along with
    // its reader to sharedContentBody.
    val state = remember {
        mutableStateOf<Any?>(null)
    }
    // The reader lambda is remembered so that rememberStateScope and sharedContentBody receive the
    // same function instance on every recomposition.
    val valueFunction = remember {
        { state.value }
    }
    val boundState = rememberHostScope(HostDefaults.standard)
    val stateScope = rememberStateScope(valueFunction)
    CompositionLocalProvider(
        LocalStateScope provides stateScope,
        LocalHostScope provides boundState
    ) {
        sharedContentBody(
            modifier,
            state,
            content,
            boundState,
            valueFunction
        )
    }
}

/**
 * Shows the content, providing whichever of the two scopes is not provided yet.
 */
@Composable
fun ContentWithLocals(modifier: Modifier, content: @Composable () -> Unit) {
    // Picks one of four paths depending on which locals are already present. With both present,
    // the content is just wrapped in a Box that passes its minimum constraints on to the content.
    val hasHostScope = LocalHostScope.current != null
    val hasStateScope = LocalStateScope.current != null
    if (hasHostScope && hasStateScope) {
        Box(modifier, propagateMinConstraints = true) {
            content()
        }
    } else if (hasHostScope) {
        ProvideStateScope(modifier, content)
    } else if (hasStateScope) {
        ProvideHostScope(modifier, content)
    } else {
        SharedContent(modifier, content)
    }
}
