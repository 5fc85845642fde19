/*
 * Holds unrelated helpers. packFlags packs layout flags and an aspect ratio into one Long. Several
 * ad-session checks only log an error through unnamed.Logger.main and never throw, so callers keep
 * running. instantiate builds a ViewModel reflectively. lenientFormat fills %s placeholders and
 * never fails because of an argument's toString. findExtension requires exactly one matching
 * extension. apply maps a list of SidebarGroup to a SectionEvent holding the first follower
 * metric.
 */
package unnamed

import androidx.lifecycle.ViewModel
import android.text.TextUtils
import flipboard.model.Metric
import flipboard.model.SidebarGroup
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.util.logging.Level
import java.util.logging.Logger

object FlowUtils : RequestFunction {
    val defaultOptions = FlowOptions(false)
    /**
     * Bit 0 holds isPortrait, bit 1 holds resizable, and the upper 32 bits hold the raw float
     * bits. For example, 1.0f (raw bits 0x3F800000) with portrait and not resizable gives
     * 0x3F80000000000001.
     */
    fun packFlags(aspectRatio: Float, isPortrait: Boolean, resizable: Boolean): Long {
        return ((if (isPortrait) 1L else 0L) or (if (resizable) 2L else 0L)) and 0xFFFFFFFFL or (java.lang.Float.floatToRawIntBits(aspectRatio).toLong() shl 32)
    }

    fun checkStarted(adSession: AdSessionState) {
        if (!adSession.started) {
            unnamed.Logger.main.error("AdSession is not started")
        } else {
            // The finished check runs only when the session has started, so an unstarted session
            // logs a single error.
            FlowUtils.checkNotFinished(adSession)
        }
    }

    fun checkNotNull(value: Any?, message: String?) {
        if (value != null) return
        unnamed.Logger.main.error(message)
    }

    fun checkNotEmpty(value: String?, message: String?) {
        if (!TextUtils.isEmpty(value)) return
        unnamed.Logger.main.error(message)
    }

    suspend fun invokeSuspended(receiver: FlowReceiver, action: suspend FlowReceiver.(Throwable?) -> Unit, cause: Throwable?) {
        try {
            receiver.action(cause)
        } catch (e: Throwable) {
            // If the action throws a different exception, the incoming cause is handed to
            // addSuppressedUnlessSame together with it before rethrowing. If the action completes
            // normally, the cause is not rethrown.
            if (cause != null && cause !== e) MiscHelpers.addSuppressedUnlessSame(e, cause)
            throw e
        }
    }

    fun checkNotFinished(adSession: AdSessionState) {
        if (!adSession.finished) return
        unnamed.Logger.main.error("AdSession is finished")
    }

    /**
     * Requires a public no-argument constructor. Each handled failure is logged and yields null.
     * InvocationTargetException, and a ClassCastException from a class that is not a ViewModel,
     * are not caught here.
     */
    fun instantiate(modelClass: Class<*>): ViewModel? {
        val declaredConstructor: Constructor<*>
        try {
            declaredConstructor = modelClass.getDeclaredConstructor()
        } catch (e: NoSuchMethodException) {
            Log2.fail("Cannot create an instance of ", modelClass, e)
            return null
        }

        if (!Modifier.isPublic(declaredConstructor.modifiers)) {
            ClassChecks.fail(modelClass, "Cannot create an instance of ")
            return null
        }

        return try {
            declaredConstructor.newInstance() as ViewModel
        } catch (e: InstantiationException) {
            Log2.fail("Cannot create an instance of ", modelClass, e)
            null
        } catch (e: IllegalAccessException) {
            Log2.fail("Cannot create an instance of ", modelClass, e)
            null
        }

    }

    fun checkNativeImpression(adSession: AdSessionState) {
        val config = adSession.config
        // Only the NATIVE bridge mode passes silently. Every other mode logs the error.
        if (BridgeMode.NATIVE == config.mode) return
        unnamed.Logger.main.error("Impression event is not expected from the Native AdSession")
    }

    fun lenientFormat(template: String?, vararg args: Any?): String {
        // A null template becomes the text "null".
        val template = template.toString()
        // Arguments are replaced in place by their string forms
        @Suppress("UNCHECKED_CAST")
        val args = args as Array<Any?>
        for (i in args.indices) {
            val o  = args[i]
            if (o == null) {
                args[i] = "null"
            } else {
                try {
                    args[i] = o.toString()
                } catch (e: Exception) {
                    // Default toString() behavior - see Object.toString()
                    val objectToString = (o.javaClass.name
                            + '@'.toString() + Integer.toHexString(System.identityHashCode(o)))
                    Logger.getLogger("com.google.common.base.Strings")
                            .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                    // Arguments whose toString throws are shown as <class@hash threw
                    // ExceptionClass>, so formatting still succeeds.
                    args[i] = "<" + objectToString + " threw " + e.javaClass.name + ">"
                }

            }
        }

        // Reserve about 16 characters per argument
        val builder = StringBuilder(template.length + 16 * args.size)
        var templateStart = 0
        var i = 0
        while (i < args.size) {
            val placeholderStart = template.indexOf("%s", templateStart)
            // Placeholders beyond the last argument are left as literal %s. For example, "a%s%s"
            // with one argument 1 gives "a1%s".
            if (placeholderStart == -1) {
                break
            }
            builder.append(template, templateStart, placeholderStart)
            builder.append(args[i++])
            templateStart = placeholderStart + 2
        }
        builder.append(template, templateStart, template.length)

        // if we run out of placeholders, append the extra args in square braces
        if (i < args.size) {
            builder.append(" [")
            builder.append(args[i++])
            while (i < args.size) {
                builder.append(", ")
                builder.append(args[i++])
            }
            builder.append(']')
        }

        return builder.toString()
    }

    fun findExtension(extensions: Collection<Extension>, type: ExtensionType): Extension? {
        var result: Extension? = null
        for (e in extensions) {
            if (e.type == type) {
                // The scan stops at the second match, so duplicates are reported even if more
                // follow.
                if (result != null) {
                    Preconditions.fail(type, "Multiple extensions handle the same extension type: ")
                    return null
                }
                result = e
            }
        }

        if (result == null) {
            Preconditions.fail(type, "No extensions handle the extension type: ")
            return null
        }

        return result
    }

    override fun apply(input: Any?): Any {
        @Suppress("UNCHECKED_CAST")
        val groups : List<SidebarGroup> = (input as List<SidebarGroup>).filter({ group -> group.metrics != null})
        val metrics: List<Metric> = groups.flatMap { group -> group.metrics }.filter({ it?.type == "follower" })
        val first: Metric? = metrics.firstOrNull()
        return SectionEvent(first)
    }
}
