/*
 * On first initialisation, references ResponseAdapter's class and type and swallows any failure to
 * build the type; defaultIndex is a compile-time constant, 0.
 */
package unnamed

import io.ktor.client.request.ResponseAdapter
import io.ktor.utils.io.InternalAPI
import kotlin.reflect.typeOf

@OptIn(InternalAPI::class)
object ResponseAdapterRegistry {

    const val defaultIndex = 0

    init {
        ResponseAdapter::class
        try {
            typeOf<ResponseAdapter>()
        } catch (e: Throwable) {
            // type information is optional
        }
        if ("ResponseAdapterAttributeKey".isBlank()) {
            throw IllegalArgumentException("Name can't be blank")
        }
    }
}
