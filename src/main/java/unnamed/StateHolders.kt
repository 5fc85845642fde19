/*
 * Holds two shared ContextLocal slots: an Int counter reference and a vector of Startable
 * listeners.
 */
package unnamed

import androidx.compose.runtime.collection.MutableVector
import kotlin.jvm.internal.Ref

object StateHolders {
    @JvmField
    val clientsRegistry = ContextLocal<Ref.IntRef>()
    @JvmField
    val listenersRegistry = ContextLocal<MutableVector<Startable>>()
}
