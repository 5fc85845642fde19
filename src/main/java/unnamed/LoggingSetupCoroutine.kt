/*
 * Creates a logs folder inside the LiveRamp SDK context's files directory, only when the SDK's
 * storage is set. It returns Unit without suspending.
 */
package unnamed

import com.liveramp.ats.LiveRampSdk
import java.io.File
import kotlin.coroutines.Continuation

class LoggingSetupCoroutine(continuation: Continuation<Unit>?) {
    operator fun invoke(coroutine: Continuation<Unit>?): Any {
        if (LiveRampSdk.storage != null) {
            val absolutePath = LiveRampSdk.context?.filesDir?.absolutePath
            FileUtils.createDirectory(File("$absolutePath/logs/"))
        }
        return Unit
    }
}
