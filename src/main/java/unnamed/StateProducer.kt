package unnamed

abstract class StateProducer<T> {
    /**
     * Holds a producer function with the scope, flow and context it uses.
     */
    class ProducerState<T>(
        val producer: TwoArgFunction<T, Continuation4<in T>, Any?>,
        val scope: LaunchScope,
        val flow: SlotHolder<T>,
        val context: Continuation3
    ) : StateProducer<T>()

}
