package unnamed

import androidx.compose.animation.core.Transition

/**
 * Adds no members of its own to Transition.Segment.
 */
interface StateStoreContract<S> : Transition.Segment<S>
