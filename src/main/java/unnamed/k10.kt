package unnamed

interface k10<T, V : b20> {

    /**
     * True once [time] has reached the value of [d].
     */
    fun c(time: Long): Boolean = time >= d()

    fun a(): Boolean

    fun b(time: Long): V

    /**
     * The default c returns true for any time at or past this value.
     */
    fun d(): Long

    fun e(): isc<T, V>

    fun f(time: Long): T

    fun g(): T
}
