/*
 * Holds shared constants: a density with scale 1 and font scale 1, an identity scale context, a
 * pass-through float transform and a plain result. It also has two helpers. createDrawer only
 * wraps its arguments in a NodeFactoryKey. measureElapsed runs a MotionTask on a controller and
 * wraps the measured holder value in an ItemEvent.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

object CoroutineDefaults {
    val UNIT_DENSITY = FixedDensity()

    val EMPTY_CONTEXT: ScaleContext = IdentityContext()

    val LINEAR_EASING: FloatTransform = PassThroughTransform()

    val UNIT_RESULT: PlainResult = PlainResult()

    fun createDrawer(
        key: NodeKey,
        renderAction: RenderAction,
        shouldCache: Boolean,
        shouldDebug: Boolean,
        onComposed: SyncSource
    ): ChainElement {
        return NodeFactoryKey(key, renderAction, shouldCache, shouldDebug, onComposed)
    }

    /**
     * holder.value is read only after perform returns, so whatever the task stored in holder is
     * what gets measured.
     */
    suspend fun measureElapsed(
        complete: MotionController,
        count: Long
    ): ItemEvent {
        val holder = LongHolder()
        val priority = MotionPriority.Default
        // The holder goes into the task so the task can write into it; the last argument is null.
        val task = MotionTask(complete, count, holder, null)
        complete.perform(priority, task)
        return ItemEvent(complete.measure(holder.value))
    }

    class FixedDensity : ScreenDensity {
        override val density: Float
            get() = 1f

        override fun fontScale(): Float {
            return 1f
        }
    }

    class IdentityContext : ScaleContext {
        override fun scaleFactor(): Float {
            return 1f
        }

        /**
         * fold applies the operation once, with this as the only element, in the same way as a
         * single-element context.
         */
        override fun fold(operation: Function2<Any?, Any?, Any?>, initial: Any?): Any? {
            return operation.invoke(initial, this)
        }

        /**
         * get, minusKey and plus all defer to ElementDefaults and treat this as one element.
         */
        override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
            return CoroutineContext.Element.ElementDefaults.get(this, key)
        }

        override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
            return CoroutineContext.Element.ElementDefaults.minusKey(this, key)
        }

        override fun plus(context: CoroutineContext): CoroutineContext {
            return CoroutineContext.Element.ElementDefaults.plus(this, context)
        }
    }

    /**
     * Identity easing: each fraction comes back unchanged, so 0.3 gives 0.3.
     */
    class PassThroughTransform : FloatTransform {
        override fun transform(fraction: Float): Float {
            return fraction
        }
    }
}
