/*
 * Turns Android's callback-based MeasurementManager into suspend calls. Each public override
 * forwards to a private helper that suspends in suspendCancellableCoroutine. That helper hands the
 * platform call a ResultCallback2 in its executor slot and a ContinuationOutcomeReceiver wrapping
 * the continuation, which is left to complete it with the platform's result. The status call
 * resumes with an integer; the register calls resume with Unit.
 */
package unnamed

import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint
import android.net.Uri
import android.view.InputEvent
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * NewApi is suppressed for the whole class, so the lint API-level check no longer guards these
 * calls; an instance must only be built on devices that provide MeasurementManager.
 */
@SuppressLint("NewApi")
open class MeasurementManagerImpl(
    val measurementManager: MeasurementManager
) : MeasurementApi() {

    override suspend fun getMeasurementApiStatus(): Int {
        return getMeasurementApiStatusImpl()
    }

    override suspend fun registerSource(
        uri: Uri,
        inputEvent: InputEvent?
    ) {
        registerSourceImpl(uri, inputEvent)
    }

    override suspend fun registerTrigger(uri: Uri) {
        registerTriggerImpl(uri)
    }

    override suspend fun registerSource(
        request: SourceRequest
    ) {
        registerSourceCommon(request)
    }

    open suspend fun registerWebSource(
        request: WebSourceRequest
    ) {
        registerWebSourceImpl(request)
    }

    open suspend fun registerWebTrigger(
        request: WebTriggerRequest
    ) {
        registerWebTriggerImpl(request)
    }

    open suspend fun deleteRegistrations(
        deletionRequest: RegistrationDeletion
    ) {
        deleteRegistrationsImpl(deletionRequest)
    }

    private suspend fun getMeasurementApiStatusImpl(): Int {
        // Cancelling the caller does not cancel the platform request; it only stops waiting for
        // the result.
        return suspendCancellableCoroutine { cont ->
            measurementManager.getMeasurementApiStatus(
                ResultCallback2(),
                ContinuationOutcomeReceiver(cont)
            )
        }
    }

    /**
     * A null inputEvent is passed through unchanged; the platform treats that as a view
     * registration rather than a click.
     */
    private suspend fun registerSourceImpl(
        attributionSource: Uri,
        inputEvent: InputEvent?
    ) {
        suspendCancellableCoroutine<Unit> { cont ->
            measurementManager.registerSource(
                attributionSource,
                inputEvent,
                ResultCallback2(),
                ContinuationOutcomeReceiver(cont)
            )
        }
    }

    /**
     * Same pattern as registerSourceImpl, carrying only the trigger URI.
     */
    private suspend fun registerTriggerImpl(trigger: Uri) {
        suspendCancellableCoroutine<Unit> { cont ->
            measurementManager.registerTrigger(
                trigger, ResultCallback2(), ContinuationOutcomeReceiver(cont)
            )
        }
    }

    private suspend fun registerSourceCommon(
        request: SourceRequest
    ) {
        coroutineScope<Unit> {
            throw NullPointerException()
        }
    }

    private suspend fun registerWebSourceImpl(
        request: WebSourceRequest
    ) {
        suspendCancellableCoroutine<Unit> {
            throw NullPointerException()
        }
    }

    private suspend fun registerWebTriggerImpl(
        request: WebTriggerRequest
    ) {
        suspendCancellableCoroutine<Unit> {
            throw NullPointerException()
        }
    }

    private suspend fun deleteRegistrationsImpl(
        deletionRequest: RegistrationDeletion
    ) {
        suspendCancellableCoroutine<Unit> {
            throw NullPointerException()
        }
    }
}
