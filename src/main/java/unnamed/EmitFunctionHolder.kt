package unnamed

object EmitFunctionHolder {
    /**
     * The cast changes only the generic types; the function stays ValueCollector.emit.
     */
    @Suppress("UNCHECKED_CAST")
    val emitFunction: ThreeArgFunction<ValueCollector<Any?>, Any?, Continuation4<Unit>, Any> =
        ValueCollector<Any?>::emit as ThreeArgFunction<ValueCollector<Any?>, Any?, Continuation4<Unit>, Any>
}
