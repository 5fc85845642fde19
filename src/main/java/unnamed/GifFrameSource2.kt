/*
 * Wraps an okio Source to count bytes read and report download progress to a frame holder on the
 * main thread, as a fraction of the response's content length.
 */
package unnamed

import flipboard.core.R
import flipboard.service.FlipboardManager
import unnamed.ResponseBody
import okio.Buffer
import okio.ForwardingSource
import okio.Source

class GifFrameSource2(val frameHolder: FrameTarget?, val sizeProvider: ResponseBody, delegate: Source) : ForwardingSource(delegate) {
    var bytesRead: Long = 0L
    override fun read(sink: Buffer, byteCount: Long): Long {
        val count = delegate.read(sink, byteCount)
        // A count of -1 marks the end of the stream and is not added, so the total holds only
        // bytes actually delivered.
        bytesRead += if (count != -1L) count else 0L
        val total = bytesRead
        frameHolder?.let { holder ->
            val f = total.toFloat() / sizeProvider.contentLength()
            if (holder.request != null) {
                // Progress is posted only while the view's loading tag still points to this
                // holder; otherwise the holder drops its request and view, so later reads post
                // nothing.
                if (holder.view?.getTag(R.id.animated_gif_loading_tag) === holder) {
                    holder.progress=f
                    FlipboardManager.instance.postOnMainThread(holder)
                } else {
                    holder.request = null
                    holder.view = null
                }
            }
        }
        return count
    }
}
