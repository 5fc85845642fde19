package unnamed

import com.selmemex.ats.SelmeMexSdk
import java.io.File
import kotlin.coroutines.Continuation

class LoggingSetupCoroutine(continuation: Continuation<Unit>?) {
    /**
     * The logs directory is created only when storage is set. Either way it returns Unit.
     */
    operator fun invoke(coroutine: Continuation<Unit>?): Any {
        if (SelmeMexSdk.storage != null) {
            val absolutePath = SelmeMexSdk.context?.filesDir?.absolutePath
            FileUtils.createDirectory(File("$absolutePath/logs/"))
        }
        return Unit
    }
}
