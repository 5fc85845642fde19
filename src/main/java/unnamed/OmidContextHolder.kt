/*
 * One shared instance holds a single mutable Context, which stays null until a caller assigns it.
 */
package unnamed

import android.content.Context

/** The application context that the measurement SDK works in, set at activation. */
class OmidContextHolder {
    var context: Context? = null

    companion object {
        val instance = OmidContextHolder()
    }
}
