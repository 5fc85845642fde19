package unnamed

/**
 * A command to delete all text in the buffer.
 */
class DeleteAllCommand : Command {
  /**
   * All instances are equal, since the command holds no state.
   */
  override fun equals(other: Any?): Boolean = other is DeleteAllCommand
  override fun hashCode(): Int = DeleteAllCommand::class.hashCode()
  override fun toString(): String = "DeleteAllCommand()"

  override fun Transaction.execute() {
    // Replaces the whole buffer with empty text, so an empty buffer stays empty.
    replace(0, buffer.length, "")
  }
}
