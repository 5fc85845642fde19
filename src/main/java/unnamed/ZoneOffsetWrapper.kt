/*
 * Wraps a ZoneOffset with value semantics. Equality, hash code and string form all delegate to the
 * offset, and serialization uses ZoneOffsetSerializer.
 */
package unnamed

import java.time.ZoneOffset
import java.util.Objects
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = ZoneOffsetSerializer::class)
class ZoneOffsetWrapper(val offset: ZoneOffset) {

    override fun equals(other: Any?): Boolean {
        // Two wrappers are equal when their offsets are equal; for example, two +02:00 wrappers
        // are equal and hash alike.
        return other is ZoneOffsetWrapper && offset == other.offset
    }

    override fun hashCode(): Int {
        return offset.hashCode()
    }

    override fun toString(): String {
        return offset.toString()
    }

    companion object {
        init {
            ZoneOffsetWrapper(Objects.requireNonNull(ZoneOffset.UTC))
        }

        fun serializer(): KSerializer<ZoneOffsetWrapper> {
            return ZoneOffsetSerializer
        }
    }
}
