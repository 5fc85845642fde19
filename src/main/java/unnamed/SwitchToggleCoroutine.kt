package unnamed

class SwitchToggleCoroutine(
    val interactionSource: ObservableValue<Boolean>,
    val checkedState: MutableValue<Boolean>,
    val offsetState: MutableValue<Function1<Boolean, *>?>,
    val toggleState: MutableValue<Boolean>
) {
    suspend operator fun invoke() {
        // Collecting latest drops work for a stale interaction value once a newer one arrives.
        observeChanges { interactionSource.value }.collectLatestValues { toggled ->
            if (checkedState.value != toggled) {
                offsetState.value?.invoke(toggled)
                toggleState.value = !toggleState.value
            }
        }
    }
}
