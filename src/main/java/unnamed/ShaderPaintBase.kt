package unnamed

import android.graphics.Shader

/**
 * A [PaintPainter] that draws with a [Shader] and implements [applyTo] to configure the
 * [PaintState] to draw this shader.
 *
 * Subclasses must implement [createShader] and provide a [Shader] for the given size.
 * The [Shader] is re-created when the draw size changes between draw invocations.
 */
abstract class ShaderPaintBase : PaintPainter() {

    /**
     * Starts at the same value written when the size is unspecified.
     */
    var lastSize: Long = 9205357640488583168L
    var cachedShader: ShaderHolder? = null

    abstract fun createShader(size: Long): Shader

    override fun applyTo(alpha: Float, size: Long, paintState: PaintState) {
        // The shader is rebuilt only when none exists or the size changed; the holder object is
        // reused.
        if ((cachedShader == null || !SizeUtils.isSame(lastSize, size))) {
            when {
                SizeUtils.isUnspecified(size) -> {
                    // With an unspecified size the shader is dropped and no new one is created.
                    cachedShader = null
                    lastSize = 9205357640488583168L
                }

                else -> {
                    cachedShader = (cachedShader ?: ShaderHolder()).also { holder ->
                        holder.value = createShader(size)
                    }
                    lastSize = size
                }
            }
        }

        // Each paint setter runs only when its value differs, so repeated draws at the same size
        // change nothing.
        if (!ColorValues.sameColor(paintState.color2, ColorValues.ShaderBaseColor)) {
            paintState.setColor2(ColorValues.ShaderBaseColor)
        }

        val localShader = cachedShader?.value
        if (paintState.shader2 != localShader) {
            paintState.setShader2(localShader)
        }
        if (paintState.alpha2 != alpha) {
            paintState.setAlpha2(alpha)
        }
    }
}
