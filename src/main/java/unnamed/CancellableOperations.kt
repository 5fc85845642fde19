/*
 * Bridges three callback-style operations (login, session request and connect) into suspending
 * calls. Each await method suspends in suspendCancellableCoroutine and creates a
 * CancellationSignal that is cancelled along with the coroutine. It then passes the signal, a new
 * ResultCallback2 and a wrapper around the continuation to the matching abstract start method. The
 * caller stays suspended until that wrapped continuation is resumed or the coroutine is cancelled,
 * so implementations of the start methods must arrange for one of these.
 */
package unnamed

import flipboard.activities.FlipboardActivity
import android.annotation.SuppressLint
import android.os.CancellationSignal
import flipboard.activities.AccountLoginActivity
import kotlinx.coroutines.suspendCancellableCoroutine

@SuppressLint("ObsoleteSdkInt")
interface CancellableOperations {

    suspend fun loginAndAwait(activity: AccountLoginActivity, loginRequest: LoginRequest): Any? =
            suspendCancellableCoroutine { continuation ->
                val signal = CancellationSignal()
                // Registered before the start call, so a cancellation that arrives while the
                // operation runs still reaches the signal.
                continuation.invokeOnCancellation {
                    signal.cancel()
                }
                startLogin(activity, loginRequest, signal, ResultCallback2(), Continuation6(continuation))
            }

    /**
     * Unlike the other two methods, this one resumes with Unit rather than a result value.
     */
    suspend fun runAndAwait(request: SessionRequest) =
            suspendCancellableCoroutine<Unit> { continuation ->
                val signal = CancellationSignal()
                continuation.invokeOnCancellation {
                    signal.cancel()
                }
                startRequest(request, signal, ResultCallback2(), Continuation5(continuation))
            }

    suspend fun connectAndAwait(activity: FlipboardActivity, request: ConnectRequest): Any? =
            suspendCancellableCoroutine { continuation ->
                val signal = CancellationSignal()
                continuation.invokeOnCancellation {
                    signal.cancel()
                }
                startConnect(activity, request, signal, ResultCallback2(), Continuation7(continuation))
            }

    fun startConnect(activity: FlipboardActivity, request: ConnectRequest, signal: CancellationSignal, callback2: ResultCallback2, continuation7: Continuation7)

    fun startRequest(request: SessionRequest, signal: CancellationSignal, callback2: ResultCallback2, continuation5: Continuation5)

    fun startLogin(request: AccountLoginActivity, loginRequest: LoginRequest, signal: CancellationSignal, callback2: ResultCallback2, continuation6: Continuation6)

}
