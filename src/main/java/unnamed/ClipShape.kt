/*
 * Provides one shared ClipShape built from j65.a.Clip.
 */
package unnamed

@hp3
class ClipShape(
    shape: j65.a
) : j65(shape) {

    companion object {
        @JvmField
        val CLIP = ClipShape(j65.a.Clip)
    }
}
