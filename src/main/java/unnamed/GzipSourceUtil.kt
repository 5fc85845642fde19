/*
 * Returns the source unchanged unless flag is set and its leading bytes match one of two header
 * constants. In that case, it reads source() again and wraps the result for buffered reading,
 * keeping the original file system.
 */
package unnamed

internal object GzipSourceUtil {
    fun unwrapGzip(source: ImageSourceHandle, flag: Boolean): ImageSourceHandle {
        if (!flag) return source

        val byteString = source.source()
        val isGzip = byteString.rangeEquals(0L, SourceHeaders.primary) || byteString.rangeEquals(0L, SourceHeaders.secondary)
        if (!isGzip) return source

        // This calls source() a second time instead of reusing byteString.
        val bufferedSource = BufferedSourceWrapper(GifFrameSource(source.source()))
        return FileHandleWrapper(bufferedSource, source.fileSystem, null)
    }
}
