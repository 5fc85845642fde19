package unnamed

import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.StandardCopyOption

object FileMover {

    /**
     * Replaces the [to] file with the [from] File.
     *
     * @return true if the operation succeeds, false if the move throws an [IOException]
     */
    fun moveReplacing(from: File, to: File): Boolean {
        // Existing targets are overwritten; an I/O failure gives false instead of throwing.
        return try {
            Files.move(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING)
            true
        } catch (e: IOException) {
            false
        }
    }
}
