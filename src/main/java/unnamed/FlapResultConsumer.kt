/*
 * RxJava consumer that casts each value to FlapObjectResult. When the success flag is false, it
 * passes a fixed message to BundleUtils.fail; successful results need nothing further.
 */
package unnamed

import flipboard.model.FlapObjectResult

/**
 * Basic result consumer
 */
public class FlapResultConsumer : io.reactivex.rxjava3.functions.Consumer<Any> {
    override fun accept(t: Any) {
        val result = t as FlapObjectResult<*>
        if (!result.success) {
            BundleUtils.fail("Server says unsuccessful")
        }
    }
}
