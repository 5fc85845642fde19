package unnamed

import com.flipboard.data.models.BranchProperties
import android.content.Context

/** Where the app learns what the deep link that opened it invites the user to. */
interface Repository {
    fun getProperties(context: Context): BranchProperties?
}
