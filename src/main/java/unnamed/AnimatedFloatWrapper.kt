/*
 * Holds one delegate and uses it in two separate roles, chosen by the constructor. The value
 * constructor builds a c20 with p0b when a spec is given or with w90 otherwise, wraps it in an
 * a9d, and the c, e, f and g overrides cast back to a9d and forward their arguments unchanged. The
 * delegate constructor serves accept, which puts a list into a SectionSwitcher's adapter.
 */
package unnamed

import flipboard.gui.section.SectionSwitcher

class AnimatedFloatWrapper : CheckedConsumer, z8d {
    @JvmField
    val delegate: Any

    constructor(
        value: Float,
        targetValue: Float,
        animationSpec: b20?,
    ) {
        val anim: c20 = animationSpec?.let {
            p0b(
                value,
                targetValue,
                it
            )
        } ?: w90(value, targetValue)
        delegate = a9d(anim)
    }

    constructor(delegate: Any) {
        this.delegate = delegate
    }

    override fun accept(obj: Any?) {
        val item = (obj as List<*>)
        // Throws ClassCastException unless the second constructor received a SectionSwitcher and
        // obj is a List.
        val sectionSwitcherAdapter = (delegate as SectionSwitcher).adapter
        sectionSwitcherAdapter.items = item
        sectionSwitcherAdapter.refresh()
    }

    override fun a(): Boolean {
        delegate as a9d<*>
        return false
    }

    override fun c(
        initialValue: b20,
        targetValue: b20,
        initialVelocity: b20,
    ): Long = (delegate as a9d<*>).c(initialValue, targetValue, initialVelocity)

    override fun e(
        initialValue: b20,
        targetValue: b20,
        initialVelocity: b20,
    ): b20 = (delegate as a9d<*>).e(initialValue, targetValue, initialVelocity)

    override fun f(
        playTime: Long,
        initialValue: b20,
        targetValue: b20,
        initialVelocity: b20,
    ): b20 = (delegate as a9d<*>).f(playTime, initialValue, targetValue, initialVelocity)

    override fun g(
        playTime: Long,
        initialValue: b20,
        targetValue: b20,
        initialVelocity: b20,
    ): b20 = (delegate as a9d<*>).g(playTime, initialValue, targetValue, initialVelocity)
}
