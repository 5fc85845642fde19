/*
 * Launches the camera to write a photo into a caller-supplied URI, granting it read and write
 * access, and reports success as a Boolean.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract

class ImageCaptureContract : ActivityResultContract<Any?, Any>() {
    override fun createIntent(context: Context, input: Any?): Intent {
        val uri = input as Uri
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    }

    public override fun getSynchronousResult(context: Context, input: Any?): SynchronousResult<Any>? {
        // The cast only checks the input; returning null means the camera is always launched.
        input as Uri
        return null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Any {
        // The result intent is ignored; only the result code counts.
        return resultCode == Activity.RESULT_OK
    }
}
