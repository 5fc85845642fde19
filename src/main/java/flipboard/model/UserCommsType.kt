/*
 * Names the four kinds of user communication item; the kind selects which validity rule
 * UserCommsItem applies.
 */
package flipboard.model

import android.annotation.SuppressLint
import java.util.Locale
import com.google.gson.annotations.SerializedName

/**
 * Each constant maps to its lowercase JSON name through SerializedName.
 */
enum class UserCommsType {
    @SerializedName("edu")
    EDU,

    @SerializedName("dialog")
    DIALOG,

    @SerializedName("tooltip")
    TOOLTIP,

    @SerializedName("direct_response")
    DIRECT_RESPONSE;

    /**
     * Gives the lowercase constant name, so DIRECT_RESPONSE becomes direct_response.
     */
    @SuppressLint("DefaultLocale")
    override fun toString(): String = super.toString().lowercase(Locale.getDefault())

}
