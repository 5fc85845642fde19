/*
 * Holds shared OM SDK state (activation flag, error handler, session factory and partner) and
 * reads the bundled OMID script from a raw resource into a string, returning an empty string if
 * reading fails.
 */
package flipboard.ads

import android.content.Context
import android.util.Log
import com.iab.omid.library.flipboard.adsession.Partner
import flipboard.service.FlipboardManager
import java.io.IOException
import unnamed.ErrorIgnoringHandler
import unnamed.OmidSessionFactory

object OmidScriptLoader {

    @JvmField
    var isActivated = false

    @JvmField
    var errorHandler : Function2<Throwable?, String?, Unit> = ErrorIgnoringHandler()
    var sessionFactory : OmidSessionFactory? = null

    /**
     * Created once, on first access, from the app version at that time.
     */
    val partner: Partner by lazy { Partner.createPartner("Flipboard", FlipboardManager.instance.appVersion.value) }

    fun loadOmidScript(context: Context): String {
        return try {
            val resources = context.resources
            resources.openRawResource(R.raw.omsdk_v1).use { stream ->
                val bytes = ByteArray(stream.available())
                val length = stream.read(bytes)
                String(bytes, 0, length)
            }
        } catch (e: IOException) {
            Log.d("Omid", "Yikes, omid resource not found")
            return ""
        }
    }
}
