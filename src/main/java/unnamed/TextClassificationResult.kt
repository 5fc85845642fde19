/*
 * Holds text, a selection range and its TextClassification, with value equality and hashing over
 * all three.
 */
package unnamed

import android.view.textclassifier.TextClassification
import androidx.compose.ui.text.TextRange

internal class TextClassificationResult(
    val text: CharSequence,
    val selection: TextRange,
    val textClassification: TextClassification
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextClassificationResult) return false
        // Uses CharSequence equals. A String and another CharSequence type with the same
        // characters may compare unequal.
        if (text != other.text) return false
        if (selection != other.selection) return false
        if (textClassification != other.textClassification) return false
        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + selection.hashCode()
        // Combines the three hashes in field order, each multiplied by 31, matching the fields
        // compared in equals.
        result = 31 * result + textClassification.hashCode()
        return result
    }

    override fun toString(): String {
        return "TextClassificationResult(text=$text, selection=${selection}, textClassification=$textClassification)"
    }
}
