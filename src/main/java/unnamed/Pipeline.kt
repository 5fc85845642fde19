@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import io.ktor.util.pipeline.DebugPipelineContext as TracingPipelineContext
import io.ktor.util.pipeline.InvalidPhaseException as PhaseRegistrationException
import io.ktor.util.pipeline.PipelineContext as InterceptorScope
import io.ktor.util.pipeline.PipelinePhase
import io.ktor.util.pipeline.PipelinePhaseRelation as PhaseDispatch
import io.ktor.util.pipeline.SuspendFunctionGun as FastPipelineContext
import io.ktor.util.pipeline.DISABLE_SFG
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext

/**
 * A pipeline made of a sequence of phases ([PipelinePhase]) to which interceptors can be attached.
 *
 * @param TSubject any type that should be transformed by this pipeline
 * @param TContext any context for this pipeline execution
 * @param phases phases that would compose pipeline execution
 */
@Suppress("UNCHECKED_CAST")
public open class Pipeline<TSubject : Any, TContext : Any>(
    vararg phases: PipelinePhase,
) {
    init {
        ConcurrentHashMap<Any, Any>()
    }

    /**
     * List of phases (with possible attached interceptors)
     */
    public val phases: MutableList<Any> = phases.toMutableList<Any>()

    /**
     * Number of interceptors added to the pipeline
     */
    public var version = 0

    /**
     * Interceptors for the pipeline execution. `null` when the list has to be rebuilt
     */
    @Volatile
    private var interceptors: List<Any>? = null

    /**
     * Set once [interceptors] is in use by an execution
     */
    public var cached = false

    /**
     * Phase whose interceptor list is shared as [interceptors]
     */
    public var lastPhase: PipelinePhase? = null

    /**
     * Returns `true` if debug option is enabled for the pipeline
     */
    public open val isDebug: Boolean
        get() = false

    /**
     * Checks whether this pipeline has a certain [phase] registered
     */
    public fun hasPhase(phase: PipelinePhase): Boolean {
        // Entries are either raw phases or Phase records wrapping them, so both forms must match.
        return phases.any { it === phase || it is Phase<*, *> && it.info === phase }
    }

    /**
     * Inserts a [phase] into the pipeline after [reference] phase and the phases already placed after it.
     */
    public fun addPhaseAfter(reference: PipelinePhase, phase: PipelinePhase) {
        // Adding a phase that is already registered does nothing.
        if (hasPhase(phase)) return
        val i = indexOfPhase(reference)

        if (i == -1) {
            throw PhaseRegistrationException("Phase $reference was not registered for this pipeline")
        }

        // Skip past later phases also placed After(reference), so phases added after the same
        // reference stay in registration order. Example: with A, B(after A), C(after A), a new
        // D(after A) lands after C.
        var index = i

        for (j in i + 1 until phases.size) {
            val currentPhase = phases[j]

            if (currentPhase !is Phase<*, *>) break
            val dispatcher = currentPhase.dispatcher ?: break
            val dispatchStart = (dispatcher as? PhaseDispatch.After)?.relativeTo ?: continue
            if (dispatchStart === reference) {
                index = j
            }
        }

        phases.add(index + 1, Phase<TSubject, TContext>(phase, PhaseDispatch.After(reference)))
    }

    /**
     * Intercepts [phase] by adding the specified
     * interceptor [block] to it.
     */
    public fun intercept(
        phase: PipelinePhase,
        block: suspend InterceptorScope<TSubject, TContext>.(TSubject) -> Unit,
    ) {
        // The first lookup turns a raw phase into a record in place.
        val phaseContent = getPhaseRecord(phase)
            ?: throw PhaseRegistrationException("Phase $phase was not registered for this pipeline")

        val list = interceptors

        // Fast path: the flattened list is still mutable and no execution uses it yet, so append
        // to it instead of rebuilding.
        if (phases.isNotEmpty() && list != null && !cached && list is MutableList<*>) {
            // The flattened list is this phase's own handler list, so one append updates both.
            if (lastPhase == phase) {
                (list as MutableList<Any>).add(block)
                version++
                return
            }

            // The last phase's handlers sit at the end of the flattened list, so appending to both
            // keeps the order.
            if (phase === phases.last() || indexOfPhase(phase) == phases.lastIndex) {
                val mutatingList = getPhaseRecord(phase)!!

                // An enabled handler list is shared as the flattened list; copy it first so the
                // block is not added twice to the same list.
                if (mutatingList.enabled) {
                    mutatingList.handlers = mutatingList.handlers.toMutableList()
                    mutatingList.enabled = false
                }

                mutatingList.handlers.add(block)
                (list as MutableList<Any>).add(block)
                version++
                return
            }
        }

        // we cannot do fast path, use slow path
        if (phaseContent.enabled) {
            phaseContent.handlers = phaseContent.handlers.toMutableList()
            phaseContent.enabled = false
        }

        phaseContent.handlers.add(block)
        version++
        interceptors = null
        cached = false
        lastPhase = null
    }

    /**
     * Executes this pipeline for the given [context] and [subject]
     */
    public suspend fun execute(context: TContext, subject: TSubject): TSubject {
        val callContext = coroutineContext

        recompileIfNeeded()
        // Marks the list as in use, so later intercept calls take the slow path and never mutate a
        // list an execution is walking.
        this.cached = true

        val interceptors = this.interceptors!!
        val isDebug = isDebug
        // The tracing context is used when the fast path is disabled or debug is on.
        val blocks = interceptors as List<(InterceptorScope<TSubject, TContext>, TSubject, Continuation<Unit>) -> Any?>
        return (if (!DISABLE_SFG && !isDebug) {
            FastPipelineContext(subject, context, blocks)
        } else {
            TracingPipelineContext(context, blocks, subject, callContext)
        }).execute(subject)
    }

    public fun getPhaseRecord(phase: PipelinePhase): Phase<TSubject, TContext>? {
        for (i in 0 until phases.size) {
            val currentPhase = phases[i]
            if (currentPhase === phase) {
                // New records use PhaseDispatch.Last and replace the raw phase at the same index.
                val phaseRecord = Phase<TSubject, TContext>(phase, PhaseDispatch.Last)
                phases[i] = phaseRecord
                return phaseRecord
            }

            if (currentPhase !is Phase<*, *>) continue
            if (currentPhase.info === phase) {
                return currentPhase as Phase<TSubject, TContext>
            }
        }

        return null
    }

    private fun recompileIfNeeded() {
        val list = interceptors
        if (list != null) return

        // With no interceptors, an empty list is used.
        if (version == 0) {
            interceptors = emptyList<Any>()
            lastPhase = null
            cached = false
            return
        }

        val pipelinePhases = phases
        // With one interceptor, share that phase's handler list directly and remember the phase,
        // so the next intercept on it can append in place.
        if (version == 1) {
            for (index in 0 until pipelinePhases.size) {
                val phaseDescriptor = pipelinePhases[index] as? Phase<TSubject, TContext> ?: continue
                if (phaseDescriptor.handlers.isEmpty()) continue
                phaseDescriptor.enabled = true
                interceptors = phaseDescriptor.handlers
                lastPhase = phaseDescriptor.info
                cached = false
                return
            }
        }

        // Otherwise flatten all handlers in phase order into a fresh list.
        val interceptors1 = mutableListOf<Any>()
        for (index in 0 until pipelinePhases.size) {
            val phaseInfo = pipelinePhases[index]
            val phaseContent = phaseInfo as? Phase<TSubject, TContext> ?: continue
            interceptors1.addAll(phaseContent.handlers)
        }
        interceptors = interceptors1
        cached = false
        lastPhase = null
    }

    /**
     * Returns -1 when absent; matches raw phases and records alike.
     */
    public fun indexOfPhase(phase: PipelinePhase): Int {
        for (i in 0 until phases.size) {
            val currentPhase = phases[i]
            if (currentPhase === phase) {
                return i
            }

            if (currentPhase is Phase<*, *> && currentPhase.info === phase) {
                return i
            }
        }

        return -1
    }
}
