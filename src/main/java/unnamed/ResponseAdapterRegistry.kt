package unnamed

import kotlin.reflect.typeOf

object ResponseAdapterRegistry {

    const val defaultIndex = 0

    init {
        // Touching the class and its reified type forces loading; typeOf failures are ignored.
        rka::class
        try {
            typeOf<rka>()
        } catch (e: Throwable) {
            // type information is optional
        }
        // The key name is a fixed literal, so this check never throws.
        if ("ResponseAdapterAttributeKey".isBlank()) {
            throw IllegalArgumentException("Name can't be blank")
        }
    }
}
