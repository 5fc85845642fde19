package unnamed

/**
 * Lets configuration files carry keys that the model does not declare, without failing to decode.
 */
object JsonConfigInitializer : (FlagSet) -> Unit {
    override fun invoke(builder: FlagSet) {
        builder.ignoreUnknownKeys = true
    }
}
