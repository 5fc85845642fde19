/*
 * Runs one of two actions chosen by kind. Kind 0 calls target as an optional no-argument lambda
 * and returns Unit. Any other kind runs the holder's initializer once and clears it, so later
 * calls log and return null.
 */
package unnamed

internal class DelegatingInvoker(private val target: Any?, private val kind: Int) : Function0<Any?> {

    override operator fun invoke(): Any? = when (kind) {
        0 -> {
            (target as (() -> Unit)?)?.invoke()
            Unit
        }
        else -> (target as JvmBuiltInsHolder).run {
            val init = initializer
            if (init != null) {
                val settings = init.invoke()
                initializer = null
                settings
            } else {
                DiagnosticLog.log("JvmBuiltins instance has not been initialized properly")
                null
            }
        }
    }
}
