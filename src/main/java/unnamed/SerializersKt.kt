/*
 * Wraps byte arrays in an rpb through an m61 buffer, gathers values for a key from ye9 receivers
 * with a direct path for cf9, and looks up serializers or encoders on o3, falling back to ss3.e.
 */
package unnamed

import kotlinx.serialization.encoding.Encoder

fun fromBytes(bs: ByteArray): rpb {
    val length = bs.size
    val buffer = m61()
    buffer.F(length, bs)
    return rpb(buffer)
}

const val DEFAULT_TYPE = 0

fun ye9.collectInto(key: yc5, str: ArrayList<Any?>) {
    if (this is cf9) {
        c(key, str)
        return
    }
    str.addAll(b(key))
}

fun ye9.isEmptyFor(key: yc5): Boolean {
    return when (this) {
        is cf9 -> this.a(key)
        else -> collectAll(key).isEmpty()
    }
}

fun o3.requireSerializer(t: t92, kCall: String?): et3 {
    return a(t, kCall) ?: ss3.e(c(), kCall)
}

fun <T : Any> o3.requireEncoder(encoder: Encoder, value: T): hab {
    return b(encoder, value) ?: run {
        val valueClass = value::class
        // The fallback name is the class's simple name, or its full toString when it has none, as
        // with anonymous classes.
        ss3.e(c(), valueClass.simpleName ?: valueClass.toString())
    }
}

val f4a.isMissing: Boolean
    get() = c() == null

fun ye9.collectAll(key: yc5): ArrayList<Any?> {
    val str = ArrayList<Any?>()
    collectInto(key, str)
    return str
}
