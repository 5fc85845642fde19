/*
 * Chooses an ImageDecoder.Source for an image. A local file on the default file system is used
 * first. Otherwise the choice follows the metadata type: asset path, asset file descriptor,
 * resource from this app's package, or byte buffer. A null result means no source is built.
 */
package unnamed

import android.graphics.ImageDecoder
import android.os.Build
import android.system.ErrnoException
import android.system.Os
import android.system.OsConstants

fun ImageSource.createImageSource(
    loadContext: ImageLoadContext,
    useByteBuffer: Boolean
): ImageDecoder.Source? {
    if (fileSystem == FileSystem.DEFAULT) {
        val path = localPath()
        if (path != null) {
            return ImageDecoder.createSource(path.toFile())
        }
    }

    when (val metadata = metadata) {
        is AssetPathMetadata ->
            return ImageDecoder.createSource(
                loadContext.context.assets,
                metadata.fileName
            )
        is AssetFileDescriptorMetadata -> {
            // Descriptor sources are built only above API level P. The descriptor is first seeked
            // to its startOffset so reading starts at the asset's beginning, and a failed seek
            // returns null.
            return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                try {
                    val assetFileDescriptor = metadata.descriptor
                    Os.lseek(
                        assetFileDescriptor.fileDescriptor,
                        assetFileDescriptor.startOffset,
                        OsConstants.SEEK_SET
                    )
                } catch (errno: ErrnoException) {
                    return null
                }
                ImageDecoder.createSource(AssetDescriptorCallable(metadata.descriptor))
            } else {
                null
            }
        }
        is NamedCount -> {
            // Resources are read through this context, so only a name equal to this app's package
            // is accepted. Any other name falls through to the final return null.
            if (metadata.name == loadContext.context.packageName) {
                return ImageDecoder.createSource(
                    loadContext.context.resources,
                    metadata.count
                )
            }
        }
        is ByteBufferSource -> {
            // below API 30 a non-direct buffer is only used when the caller did not ask for byte buffers
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && useByteBuffer && !metadata.buffer.isDirect) {
                return null
            }
            return ImageDecoder.createSource(metadata.buffer)
        }
        else -> return null
    }
    return null
}
