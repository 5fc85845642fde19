/*
 * Callback contract: implementers receive a Float progress value through setProgress.
 */
package unnamed

interface ProgressListener {
    fun setProgress(progress: Float)
}
