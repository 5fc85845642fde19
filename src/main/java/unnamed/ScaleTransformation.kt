package unnamed

import androidx.compose.ui.Modifier

class ScaleTransformation(
    private val scaleX: PixelDensity,
    private val scaleY: IntValueHolder,
    private val offset: IntValueHolder,
) : ItemTransformation() {

    /**
     * Both int values are converted with scaleX.toDp. scaleY's value is the second sizeBetween
     * argument, with NaN as the first, and offset's value is passed to sized.
     */
    override fun transform(m: Modifier): Modifier {
        val size = scaleY.intValue()
        return m
            .sizeBetween(Float.NaN, scaleX.toDp(size))
            .sized(scaleX.toDp(offset.intValue()))
    }
}
