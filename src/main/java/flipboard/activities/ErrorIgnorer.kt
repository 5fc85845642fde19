/*
 * An RxJava error consumer that casts the error to Throwable and discards it.
 */
package flipboard.activities

import io.reactivex.rxjava3.functions.Consumer

object ErrorIgnorer : Consumer<Any> {
    override fun accept(error: Any) {
        error as Throwable
    }
}
