/*
 * Static wrappers that forward to Android ViewStructure autofill setters and AutofillValue
 * factories, so callers fill a view's autofill node through one object. Each method passes its
 * arguments straight through, except the password helper, which supplies a fixed input type.
 */
package unnamed

import android.text.InputType
import android.view.ViewStructure
import android.view.autofill.AutofillId
import android.view.autofill.AutofillValue

object AutofillHelper {

    @JvmStatic
    fun setAutofillHints(structure: ViewStructure, autofillHints: Array<String>) {
        structure.setAutofillHints(autofillHints)
    }

    @JvmStatic
    fun setAutofillId(structure: ViewStructure, parent: AutofillId, virtualId: Int) {
        structure.setAutofillId(parent, virtualId)
    }

    @JvmStatic
    fun setAutofillValue(structure: ViewStructure, value: AutofillValue?) {
        structure.setAutofillValue(value)
    }

    @JvmStatic
    fun setAutofillType(structure: ViewStructure, type: Int) {
        structure.setAutofillType(type)
    }

    @JvmStatic
    fun setDataIsSensitive(structure: ViewStructure, sensitive: Boolean) {
        structure.setDataIsSensitive(sensitive)
    }

    @JvmStatic
    fun setInputTypePassword(structure: ViewStructure) {
        // Combines the text class with the password variation flag by bitwise OR, marking the node
        // as a password text field.
        structure.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
    }

    @JvmStatic
    fun textValue(text: String): AutofillValue = AutofillValue.forText(text)

    @JvmStatic
    fun toggleValue(isSelected: Boolean): AutofillValue = AutofillValue.forToggle(isSelected)
}
