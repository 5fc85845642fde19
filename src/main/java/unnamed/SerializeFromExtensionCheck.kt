/*
 * A suspend lambda that reports whether the value it was created with is non-null. `create` stores
 * the first argument as `extension` in a fresh instance tied to the completion, and `invoke`
 * builds and runs it at once. It never suspends and returns the Boolean directly.
 */
package unnamed

import kotlin.coroutines.Continuation

@DebugMetadata(c = "io.ktor.serialization.kotlinx.KotlinxSerializationConverter\$serialize\$fromExtension\$2", f = "KotlinxSerializationConverter.kt", l = [], m = "invokeSuspend")
public class SerializeFromExtensionCheck(arity: Int, completion: Continuation<*>?) : SuspendLambda(arity, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    public var extension: Any? = null

    public override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val coroutine = SerializeFromExtensionCheck(2, completion)
        coroutine.extension = value
        return coroutine as Continuation<Unit>
    }

    public override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as SerializeFromExtensionCheck).invokeSuspend(Unit)
    }

    public override fun invokeSuspend(result: Any?): Any? {
        CoroutineUtil.throwOnFailure(result)
        return extension != null
    }
}
