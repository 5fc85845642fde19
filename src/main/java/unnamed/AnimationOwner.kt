/*
 * Holds one Target as a plain Java field, which AnimatingFlagListener reads.
 */
package unnamed

/**
 * Owns an animation whose target is flagged while it animates.
 */
class AnimationOwner(@JvmField val target: Target) {
    interface Target {
        fun setAnimating(animating: Boolean)
    }
}
