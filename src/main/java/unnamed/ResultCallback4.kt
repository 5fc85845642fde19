/*
 * Callback that receives either a result of type R or an error of type E.
 */
package unnamed

interface ResultCallback4<R, E> {
    fun onResult(result: R)
    fun onError(error: E)
}
