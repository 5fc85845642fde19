/*
 * Launches a registered request through the registry: it looks up the request code for its key,
 * marks the key pending, then dispatches the contract and input.
 */
package unnamed

class ActivityLauncher(
    private val registry: LauncherRegistry,
    private val key: String,
    val contract: IntentContract<Any?, Any?>
) : LauncherBase<Any?>() {

    override fun launch2(input: Any?) {
        val pendingKeys = registry.pendingKeys
        val requestCode = registry.keyToCode[key]

        if (requestCode == null) {
            Logger5.error(
                "Attempting to launch an unregistered ActivityResultLauncher with contract ",
                contract, " and input ", input, ". You must ensure the ActivityResultLauncher is registered before calling launch()."
            )
            return
        }

        // The key is marked pending before dispatch, and removed again if dispatch throws, so a
        // failed launch never stays pending.
        pendingKeys.add(key)

        try {
            registry.dispatch(requestCode, contract, input)
        } catch (e: Exception) {
            pendingKeys.remove(key)
            throw e
        }
    }

    override fun unregister() {
        registry.release(key)
    }
}
