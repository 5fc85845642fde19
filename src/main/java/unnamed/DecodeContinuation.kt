/*
 * Holds the suspended state of a decode call. The fields keep its working values across a
 * suspension, and invokeSuspend stores the resume result and calls decode again with this object.
 */
package unnamed

@CoroutineDebugInfo(c = "coil3.intercept.EngineInterceptor", f = "EngineInterceptor.kt", l = [203], m = "decode", v = 1)
class DecodeContinuation(
    @JvmField val interceptor: ImageEngineInterceptor,
    completion: ContinuationImplBase
) : ContinuationImplBase(completion) {

    @JvmField
    var source: DecodeSource? = null

    @JvmField
    var components: ComponentSet? = null

    @JvmField
    var request: ImageRequestData? = null

    @JvmField
    var data: Any? = null

    @JvmField
    var options: DecodeOptions? = null

    @JvmField
    var listener: DecodeListener? = null

    @JvmField
    var decoder: DecoderHandle? = null

    @JvmField
    var index = 0

    @JvmField
    var result: Any? = null

    @JvmField
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Setting the sign bit leaves the low bits intact, so the step number survives while this
        // call is marked as a resume.
        label = label or Int.MIN_VALUE
        return ImageEngineInterceptor.decode(interceptor, null, null, null, null, null, null, this)
    }
}
