/*
 * Builds an enter and exit animation pair. Entering is a fade-in over 220 ms after a 90 ms delay,
 * combined with an OriginScale from the default origin on the same timing. Exiting is a fade-out
 * over 90 ms with no delay.
 */
package unnamed

import kotlin.jvm.internal.Lambda

internal object PipelineFactory : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any {
        val k = p1 as StateStoreContract
        val pb = FadeTransitions.enter(
            TransitionFactoryKt.createTimedSpec(
                requestedDuration = 220,
                delayMillis = 90,
                easing = null,
                delayIncrement = 4
            ),
            2
        )
        // A separate spec with the same 220 and 90 timing drives the origin-scale part, so it runs
        // in step with the fade.
        val orc = TransitionFactoryKt.createTimedSpec(
            220,
            delayMillis = 90,
            easing = null,
            delayIncrement = 4
        )
        val b = OriginConstants.DEFAULT_ORIGIN
        val qb = pb.combine(
            JocHolder(
                JocValue(
                    null,
                    null,
                    null,
                    OriginScale(b, orc),
                    null,
                    119
                )
            )
        )
        val sg = FadeTransitions.exit(
            TransitionFactoryKt.createTimedSpec(
                90,
                delayMillis = 0,
                easing = null,
                delayIncrement = 6
            ),
            2
        )
        return AnimationState2(qb, sg)
    }
}
