package unnamed

import android.os.Build
import android.os.Trace

object TraceCounter {
    /**
     * Sets the trace counter [s] to the value [l] (API 29+ only).
     */
    @JvmStatic
    fun setCounter(l: Long, s: String) {
        // Trace.setCounter exists from Android Q; on older releases the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Trace.setCounter(s, l)
        }
    }
}
