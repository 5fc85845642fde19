/*
 * Value holder for a paragraph's intrinsics together with its start and end index.
 */
package unnamed

import androidx.compose.ui.text.ParagraphIntrinsics

class ParagraphInfo(
    val intrinsics: ParagraphIntrinsics,
    val startIndex: Int,
    val endIndex: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ParagraphInfo) return false

        // Intrinsics are compared by identity, so two infos match only when they share the same
        // instance. hashCode still agrees with this, because the same instance gives the same
        // hash.
        if (intrinsics !== other.intrinsics) return false
        if (startIndex != other.startIndex) return false
        if (endIndex != other.endIndex) return false

        return true
    }

    override fun hashCode(): Int {
        var result = intrinsics.hashCode()
        result = 31 * result + startIndex.hashCode()
        result = 31 * result + endIndex.hashCode()
        return result
    }

    override fun toString(): String {
        // The label printed is ParagraphIntrinsicInfo, not the class name, which matters when
        // searching logs.
        return "ParagraphIntrinsicInfo(" +
            "intrinsics=$intrinsics, " +
            "startIndex=$startIndex, " +
            "endIndex=$endIndex" +
            ")"
    }
}
