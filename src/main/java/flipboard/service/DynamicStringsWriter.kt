/*
 * Thread that writes the given map to the given file through JsonHelper.
 */
package flipboard.service

import java.io.File

import unnamed.JsonHelper

class DynamicStringsWriter(private val map: Map<String, Any>, private val file: File) : Thread("write-localized-dynamicstrings") {
    override fun run() {
        JsonHelper.writeFile(map, file)
    }
}
