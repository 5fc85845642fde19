/*
 * Nests the three consent override modes, DEFAULT, FORCE_ENABLE and FORCE_DISABLE, two classes
 * deep.
 */
package unnamed

class DebugSettings {
    class ConsentOverride {
        enum class Mode { DEFAULT, FORCE_ENABLE, FORCE_DISABLE }
    }
}
