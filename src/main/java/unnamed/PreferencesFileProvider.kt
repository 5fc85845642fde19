package unnamed

import java.io.File

/**
 * Returns the produced preferences file as an absolute file after checking its extension.
 */
class PreferencesFileProvider(val producer: () -> File) : () -> File {
    override fun invoke(): File {
        val file = producer()
        val ext = file.extension

        // Comparison is exact and case-sensitive; the extension is without the dot.
        return if (ext == "preferences_pb") {
            // Absolute form, so the result does not depend on the working directory.
            file.absoluteFile
        } else {
            // Any other extension, including none, throws IllegalStateException.
            error(
                "File extension for file: $file does not match required extension for" +
                    " Preferences file: preferences_pb"
            )
        }
    }
}
