/*
 * Snapshot that rejects writes: recordWrite throws and it has no read observer. It registers with
 * its parent when created and unregisters on dispose; nested snapshots reuse its id, invalid set
 * and parent, merging the new observer with onChanged.
 */
package unnamed

class ReadOnlySnapshot(
  id: Long,
  invalid: InvalidIdSet,
  private val onChanged: ((Any) -> Unit)?,
  val parent: StateSnapshot
) : StateSnapshot(id, invalid) {

  init {
    parent.nestedActivated()
  }

  override fun dispose() {
    if (!disposed) {
      // Skipped entirely once disposed is set; an id different from the parent's is abandoned
      // before the parent is notified.
      if (id != parent.snapshotId()) abandon()
      parent.nestedDeactivated()
      super.dispose()
    }
  }

  override fun getOnChanged(): ((Any) -> Unit)? = onChanged

  override fun isReadOnly(): Boolean = true

  override fun getReadObserver(): ((Any) -> Unit)? = null

  /**
   * Nested snapshots register with the parent instead, so activation reaching this snapshot fails.
   */
  override fun nestedActivated() {
    AlphaProvider.fail()
  }

  override fun nestedDeactivated() {
    AlphaProvider.fail()
  }

  override fun notifyObjectsInitialized() {}

  override fun recordWrite(state: TrackedState) {
    throw IllegalStateException("Cannot modify a state object in a read-only snapshot")
  }

  override fun takeNestedSnapshot(readObserver: ((Any) -> Unit)?) =
    ReadOnlySnapshot(
      id,
      invalid,
      onChangedObserver(readObserver, onChanged, true),
      parent
    )

}
