package unnamed

import android.view.View
import androidx.annotation.DrawableRes

/** The row that invites people to contribute to a magazine. */
class AddContributorsRow(
    @DrawableRes val icon: Int,
    val action: View.OnClickListener,
    val title: String,
    val description: String
)
