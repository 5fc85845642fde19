/*
 * Declares two abstract operations on a ResolveTarget: a Boolean match test, and a resolve step
 * that returns an array of nullable continuations.
 */
package unnamed

import kotlin.coroutines.Continuation

abstract class AbstractResolver<F> {
    abstract fun matches(pattern: ResolveTarget): Boolean
    abstract fun resolve(pattern: ResolveTarget): Array<Continuation<*>?>
}
