/*
 * Holds a cookie's name, domain and value as non-null strings.
 */
package flipboard.model

import unnamed.BaseModel

data class Cookie(
    val name: String,
    val domain: String,
    val value: String
) : BaseModel()
