/*
 * On each Long it receives, casts the held target to MediaControllerView and updates its progress.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer

class ConsumerAdapter(
    private val consumer: Any?
) : Consumer<Long> {

    fun release() {
        consumer as ReleaseTarget
    }

    override fun accept(t: Long) {
        MediaControllerView.updateProgress(consumer as MediaControllerView)
    }
}
