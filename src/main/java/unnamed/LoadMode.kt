/*
 * A single-value enum: DEFAULT is the only load mode.
 */
package unnamed

/**
 * How a ConfigStore loads its configuration.
 */
enum class LoadMode {
    DEFAULT
}
