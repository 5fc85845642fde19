package unnamed

/**
 * Interface for controlling playback.
 */
interface PlaybackControl {
    /**
     * Callers can check isPlaying before choosing play or pause.
     */
    fun play()
    fun pause()
    fun isPlaying(): Boolean
}
