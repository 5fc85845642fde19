/*
 * Reads the holder's state and resolves the name. It then asks the provider for a location unless
 * the source is Source.Default.
 */
package unnamed

object LocationValidator {
    @JvmStatic
    fun validateLocation(source: Source, provider: Provider, holder: Holder, name: Name) {
        val state = holder.state()
        val key = state.entry.key
        name.resolve()
        if (source === Source.Default) return
        provider.getLocation()
    }
}
