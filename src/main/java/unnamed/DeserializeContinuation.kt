/*
 * Holds resumable state for a suspended deserialize call. invokeSuspend stores the value it is
 * resumed with and flags label, then re-enters JsonSerializationExtensions.deserialize. It passes
 * itself, with null for the other three arguments, so deserialize must read result and label from
 * this object.
 */
package unnamed

@ContinuationMetadata(c = "io.ktor.serialization.kotlinx.json.KotlinxSerializationJsonExtensions", f = "KotlinxSerializationJsonExtensions.kt", l = 66, m = "deserialize")
class DeserializeContinuation(
    @JvmField val extensions: JsonSerializationExtensions,
    completion: ContinuationBase?,
) : ContinuationBase(completion) {

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets the sign bit that marks this continuation as being resumed.
        label = label or Int.MIN_VALUE
        return extensions.deserialize(null, null, null, this)
    }
}
