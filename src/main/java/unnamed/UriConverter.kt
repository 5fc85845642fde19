package unnamed

import android.net.Uri

class UriConverter: ResultFactory<Uri, MappedUri> {
    override fun create(value: Uri, projection: MappingOptions): MappedUri {
        // Goes through the string form; the projection is ignored.
        return MappedUris.fromString(value.toString())
    }

}
