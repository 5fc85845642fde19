/*
 * Adapts a ValidImage to the UntypedDecoder read methods. The image's fields are captured once at
 * construction, and each read method returns one of them. Note the mapping: readInt gives the
 * height and readUnsignedInt gives the width. Sized URLs are requested from the image itself.
 */
package unnamed

import android.content.res.Resources
import com.flipboard.data.models.ValidImage

import android.graphics.PointF

class ImageDescriptor2(private val image: ValidImage) : UntypedDecoder(8) {
    private val url = image.url
    private val width: Int = image.width
    private val height: Int = image.height
    private val supportedSizes = image.supportedSizes
    private val focusPoint = image.focusPoint
    private val transparent: Boolean = image.transparent

    /**
     * Passes the requested size and the system Resources' x and y display densities to urlForSize.
     */
    override fun getUrl(width: Int, height: Int): kotlin.String {
        val metrics = Resources.getSystem().displayMetrics
        val xdpi = metrics.xdpi
        val ydpi = metrics.ydpi
        return image.urlForSize(width, height, xdpi, ydpi)
    }

    override fun readIntArray(): IntArray = supportedSizes
    override fun readPointF(): PointF = focusPoint
    override fun readString(): String = url
    override fun readInt(): Int = height
    override fun readUnsignedInt(): Int = width
    override fun isTransparent(): Boolean = transparent
}
