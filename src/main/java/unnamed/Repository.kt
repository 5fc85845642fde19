package unnamed

import com.flipboard.data.models.BranchProperties
import android.content.Context

/** Where the app learns what the deep link that opened it invites the user to; without the attribution SDK in this build, nothing. */
interface Repository {
    fun getProperties(context: Context): BranchProperties? = null
}
