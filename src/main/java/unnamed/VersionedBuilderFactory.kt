package unnamed

import android.os.Build

class VersionedBuilderFactory : BuilderFactory {
    override fun createBuilder(): ResultProvider.Factory {
        // The animated decoder is used only on API 28 and above; older devices get the suspending
        // source.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Want to do this only if SDK version is >= P
            AnimatedImageDecoder.Factory()
        } else SuspendingSource.Factory()
    }
}
