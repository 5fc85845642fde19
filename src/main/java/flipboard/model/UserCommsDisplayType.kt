/*
 * Lists the display styles, each with its lowercase Gson wire name. `toString` lowercases the
 * constant name using the default locale.
 */
package flipboard.model

import android.annotation.SuppressLint
import java.util.Locale
import com.google.gson.annotations.SerializedName

enum class UserCommsDisplayType {
    @SerializedName("hint")
    HINT,

    @SerializedName("full_screen")
    FULL_SCREEN,

    @SerializedName("slide_up_sheet")
    SLIDE_UP_SHEET,

    @SerializedName("toast")
    TOAST,

    @SerializedName("snackbar")
    SNACKBAR;

    @SuppressLint("DefaultLocale")
    override fun toString(): String {
        // For example, `FULL_SCREEN` prints "full_screen", the same text as its serialized name
        // under a locale with ordinary lowercasing.
        return super.toString().lowercase(Locale.getDefault())
    }
}
