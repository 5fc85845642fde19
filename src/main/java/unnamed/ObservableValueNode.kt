/*
 * A focus-event modifier node that remembers the last FocusState and calls onValueChange only when
 * an event differs from it.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusEventModifierNode
import androidx.compose.ui.focus.FocusState

class ObservableValueNode(ignored: Int) : Modifier.Node(), FocusEventModifierNode {
    constructor() : this(0) {
        throw NullPointerException()
    }

    /**
     * The first event always fires, because value starts as null. onValueChange must be assigned
     * before then, or reading the lateinit throws.
     */
    override fun onFocusEvent(newValue: FocusState) {
        if (value != newValue) {
            value = newValue
            onValueChange.invoke(newValue)
        }
    }

    lateinit var onValueChange: (FocusState) -> Unit
    var value: FocusState? = null
}
