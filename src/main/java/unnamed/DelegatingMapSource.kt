/*
 * Forwards every SaveableStateRegistry call to delegate and keeps a config callback alongside it.
 */
package unnamed

import androidx.compose.runtime.saveable.SaveableStateRegistry

class DelegatingMapSource(
    val delegate: SaveableStateRegistry,
    val config: () -> Unit
) : SaveableStateRegistry by delegate
