package flipboard.model

import android.annotation.SuppressLint
import java.util.Locale
import unnamed.JsonValueName

/**
 * Each constant maps to its lowercase JSON name through JsonValueName.
 */
enum class UserCommsType {
    @JsonValueName("edu")
    EDU,

    @JsonValueName("dialog")
    DIALOG,

    @JsonValueName("tooltip")
    TOOLTIP,

    @JsonValueName("direct_response")
    DIRECT_RESPONSE;

    /**
     * Lowercasing the constant name gives the same text as the JSON names, such as
     * "direct_response".
     */
    @SuppressLint("DefaultLocale")
    override fun toString(): String = super.toString().lowercase(Locale.getDefault())

}
