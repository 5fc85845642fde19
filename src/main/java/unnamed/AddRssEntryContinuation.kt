/*
 * Passes a CompletionCallback, built from the focus requester and the value 1, to whenDone on the
 * job that jobOf finds for this coroutine context.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.addRssEntry(focusRequester: FocusRequester) {
    jobOf(coroutineContext).whenDone(CompletionCallback(focusRequester, 1))
}
