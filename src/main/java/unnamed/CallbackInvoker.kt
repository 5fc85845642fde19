package unnamed

// Function reference whose call clears the flag of its bound receiver.
class CallbackInvoker(
  arity: Int,
  receiver: Any?,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int,
) : ah5(arity, receiver, owner, name, signature, flags), () -> Unit {

  /**
   * Clears the flag on the bound receiver, which has to be a FlagHolder or the cast throws.
   */
  override fun invoke() {
    (receiver as FlagHolder).flag.set(false)
  }
}
