package unnamed

import kotlinx.coroutines.delay

suspend fun timeoutJobCoroutine(timeoutMillis: Long, handler: SuspendingPointerInputNode.HandlerCoroutine<Any>) {
    // Waits all but the last 8 ms first, then the remaining 8 ms.
    delay(timeoutMillis - 8)
    delay(8)
    // After the full timeout, a waiting awaiter is resumed with PointerEventTimeoutException; if
    // none is waiting, nothing happens.
    handler.pointerAwaiter?.resumeWith(Result.failure(PointerEventTimeoutException(timeoutMillis)))
}
