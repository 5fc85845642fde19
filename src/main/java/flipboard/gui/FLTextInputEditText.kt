/*
 * Runs its validators over the current text and reports the first failure through a
 * TextInputLayout's error.
 */
package flipboard.gui

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import unnamed.InputValidator

class FLTextInputEditText(context: Context, attrs: AttributeSet?) : TextInputEditText(context, attrs) {
    val validators = mutableListOf<InputValidator>()

    /**
     * Validators run in list order and stop at the first failure, whose message becomes the error;
     * if all pass, or the list is empty, the error is cleared and true returned. With a null
     * layout only the result is given.
     */
    fun validate(textInputLayout: TextInputLayout?): Boolean {

        val value = text.toString()
        for (validator in validators) {
            if (!validator.check(value)) {
                textInputLayout?.error = validator.message
                return false
            }
        }

        textInputLayout?.error = null
        return true
    }

    companion object {
        @JvmField
        val DEFAULT_FLAGS = 0
    }
}
