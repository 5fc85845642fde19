/*
 * Names each extra config file type by its file name; only the content guide is listed.
 */
package unnamed

/** Config files served next to config.json. */
enum class ConfigFileType(val filename: String) {
    CONTENT_GUIDE("contentGuide.json")
}
