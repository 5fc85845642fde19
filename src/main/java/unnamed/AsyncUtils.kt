/*
 * Collects unrelated helpers: a suspending wait on a Task, checks for parameters and number
 * strings, a reflection probe for class presence, wrapper unwrapping, and a request function that
 * turns a list result into section links stored in LocalTvLocationStore. Apart from that store,
 * the only shared state is the three mutable callback fields and the constant marker objects,
 * which are set or read elsewhere.
 */
package unnamed

import com.flipboard.data.models.ValidSectionLink
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import flipboard.model.MyListResult
import java.math.BigDecimal
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.abs
import kotlinx.coroutines.suspendCancellableCoroutine

object AsyncUtils : RequestFunction {

    /**
     * Returns or throws at once for a task that has already finished, so no listener is attached;
     * otherwise it suspends until the listener fires and resumes with the result, the exception,
     * or a cancellation.
     */
    suspend fun <T> awaitTask(task: Task<T>): T {
        if (task.isComplete) {
            val e: Exception? = task.exception
            // The exception is checked before isCanceled, so a task that reports both surfaces its
            // exception.
            if (e != null) {
                throw e
            } else if (task.isCanceled()) {
                throw CancellationException("Task " + task + " was cancelled normally.")
            } else {
                return task.result
            }
        }

        return suspendCancellableCoroutine { cont ->
            task.addOnCompleteListener(DirectExecutor, OnCompleteListener { task ->
                val e: Exception? = task.exception
                if (e != null) {
                    cont.resumeWithException(e)
                } else if (task.isCanceled) {
                    cont.cancel()
                } else {
                    cont.resume(task.result)
                }
            })
        }
    }

    /**
     * Logs an error when no parameters are given or one of them is null or a blank string.
     */
    fun requireValidParams(vararg list: Any?) {
        if (list != null && list.size > 0) {
            for (any in list) {
                // Trimming drops every char at or below a space, so "  " or "\t" counts as blank;
                // only the first bad value is logged, then the method returns.
                if (any == null || any is String && any.trim { it <= ' ' }.isEmpty()) {
                    L.error("Invalid parameters passed")
                    return
                }
            }
        } else {
            // A call with no arguments, requireValidParams(), lands here and also logs.
            L.error("Invalid parameters passed")
        }
    }

    private const val MAX_CHARS = 10000
    fun checkNumberLength(str: String) {
        // The message shows only the first 30 chars, which always exist because the length is over
        // 10000 here.
        if (str.length > MAX_CHARS) {
            throw NumberFormatException("Number string too large: " + str.substring(0, 30) + "...")
        }
    }

    fun isClassPresent(name: String): Boolean {
        try {
            Class.forName(name)
            Logger.main.info("Class name $name is found")
            return true
        } catch (e: Throwable) {
            Logger.main.info("Class name $name is not found")
            return false
        }
    }

    fun isNullOrEmpty(value: String?): Boolean {
        return null == value || "" == value
    }


    fun parseBigDecimal(number: String): BigDecimal {
        var number: String? = number
        checkNumberLength(number!!)
        val x = BigDecimal(number)
        // Length alone does not bound the scale: "1E-50000" is eight chars yet has scale 50000, so
        // any scale whose magnitude reaches 10000 is refused.
        if (abs(x.scale().toLong()) >= MAX_CHARS) {
            throw NumberFormatException(
                "Number has unsupported scale: $number"
            )
        }
        return x
    }

    fun unwrapValue(pVal: Any?): Any? {
        var pVal = pVal
        // Only a Wrapper with a non-null value is replaced; a Wrapper holding null comes back as
        // the Wrapper itself, and other values pass through unchanged.
        if (pVal is Wrapper) {
            val v = pVal.value
            if (v != null) pVal = v
        }
        return pVal
    }

    var ioCallback: IoCallback? = null
    var listener: ResultListener? = null
    var executor: TaskExecutor? = null

    /**
     * Any argument that is not a MyListResult fails the cast with ClassCastException. Items map to
     * links in order, and the whole list replaces LocalTvLocationStore.locations.
     */
    override fun apply(pos: Any?): Any {
        val result = pos as MyListResult

        val sectionLinks = result.items
            .mapIndexed { index, section ->
                val link = ValidSectionLink(
                    section.remoteid!!,
                    title = section.title,
                    service = section.service,
                )
                // The last section with proximity rank 1 wins.
                if (section.proximityRank == 1) {
                    // When no item has rank 1, defaultIndex is left as it was.
                    LocalTvLocationStore.defaultIndex = index
                }
                link
            }

        LocalTvLocationStore.locations = sectionLinks

        return sectionLinks
    }


    val COMPLETING_ALREADY = Symbol("COMPLETING_ALREADY")
    val COMPLETING_WAITING_CHILDREN = Symbol("COMPLETING_WAITING_CHILDREN")
    val COMPLETING_RETRY = Symbol("COMPLETING_RETRY")
    val TOO_LATE_TO_CANCEL = Symbol("TOO_LATE_TO_CANCEL")
    val SEALED = Symbol("SEALED")
    val FALSE_FLAG: Flag = Flag(false)
    val TRUE_FLAG: Flag = Flag(true)
}
