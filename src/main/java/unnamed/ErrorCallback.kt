package unnamed

/** Receives an error together with the value it concerns. */
interface ErrorCallback {

    fun onError(value: Any?, throwable: Throwable): Boolean
}
