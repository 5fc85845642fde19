package flipboard.model

import android.annotation.SuppressLint
import java.util.Locale
import unnamed.JsonName

/**
 * Each constant maps to the lowercase JSON name shown in its annotation.
 */
enum class UserCommsDisplayType {
    @JsonName("hint")
    HINT,

    @JsonName("full_screen")
    FULL_SCREEN,

    @JsonName("slide_up_sheet")
    SLIDE_UP_SHEET,

    @JsonName("toast")
    TOAST,

    @JsonName("snackbar")
    SNACKBAR;

    @SuppressLint("DefaultLocale")
    override fun toString(): String {
        // Lowercasing with the default locale gives "full_screen" for FULL_SCREEN, but some
        // locales change letter case differently.
        return super.toString().toLowerCase(Locale.getDefault())
    }
}
