package unnamed

/**
 * Collects the status flow into the toggle state list.
 */
suspend fun SyncSource.collectToggleStates(toggleStates: ObservableList<UiInteraction>) {
    status.collect(ToggleStateCollector(toggleStates))
}
