/*
 * Holds one Controller as a plain Java field with a single on or off switch.
 */
package unnamed

/**
 * Owns an animator whose controller is active while it runs.
 */
class AnimatorOwner(@JvmField val controller: Controller) {
    interface Controller {
        fun setActive(active: Boolean)
    }
}
