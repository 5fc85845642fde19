/*
 * Coil mapper that turns an Android Uri into a Coil Uri by parsing its string form again.
 */
package unnamed

import android.net.Uri
import coil3.map.Mapper
import coil3.request.Options
import coil3.toUri

class UriConverter: Mapper<Uri, coil3.Uri> {
    override fun map(value: Uri, projection: Options): coil3.Uri {
        return value.toString().toUri()
    }

}
