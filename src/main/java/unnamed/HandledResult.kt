package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

/**
 * Holds a failure [cause] together with a flag telling whether it was handled.
 */
public open class HandledResult(handled: Boolean, @JvmField public val cause: Throwable) {
    // Accessed through HANDLED_UPDATER by its field name.
    @Volatile
    private var `_handled$volatile`: Int = if (handled) 1 else 0

    public override fun toString(): String = "${this::class.java.simpleName}[$cause]"

    companion object {
        /**
         * The field name string must match the declared field exactly, or newUpdater fails.
         */
        @JvmField
        val HANDLED_UPDATER: AtomicIntegerFieldUpdater<HandledResult> =
            AtomicIntegerFieldUpdater.newUpdater(HandledResult::class.java, "_handled\$volatile")
    }
}
