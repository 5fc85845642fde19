package unnamed

/**
 * Created once, when this file is loaded, under the plugin's name string.
 */
val defaultTransformersKey: LevelLogger =
    KeyFactory.create("io.ktor.client.plugins.defaultTransformers")
