/*
 * Wraps an XML resource parser and ORs together the changing-configuration flags of each typed
 * array read through it. Equality and hashing cover both the parser and the accumulated flags.
 */
package unnamed

import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import androidx.core.content.res.TypedArrayUtils
import org.xmlpull.v1.XmlPullParser

class AndroidVectorParser(xmlParser: XmlResourceParser) {

    val xmlParser: XmlPullParser = xmlParser
    var config: Int = 0
    val floatBuffer = FloatArrayHolder().also { it.values = FloatArray(64) }

    fun getFloatOrDefault(refArray: TypedArray, name: String, index: Int, defaultValue: Float): Float {
        // The array is read only when the parser's current tag has the named attribute; otherwise
        // the default is returned, and the flags are still merged.
        val floatValue = if (TypedArrayUtils.hasAttribute(xmlParser, name)) {
            refArray.getFloat(index, defaultValue)
        } else defaultValue

        addConfig(refArray.changingConfigurations)

        return floatValue
    }

    fun addConfig(flags: Int) {
        // Bitwise OR means repeated calls only add bits, e.g. 0x1 then 0x4 gives 0x5.
        config = flags or config
    }

    override fun equals(other: Any?): Boolean = this === other ||
            (other is AndroidVectorParser && xmlParser == other.xmlParser && config == other.config)

    override fun hashCode(): Int = (xmlParser.hashCode() * 31) + config

    override fun toString(): String = "AndroidVectorParser(xmlParser=$xmlParser, config=$config)"
}
