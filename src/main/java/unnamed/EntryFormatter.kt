/*
 * Formats one preference entry as an indented "name = value" line, listing byte arrays element by
 * element.
 */
package unnamed

internal val EntryFormatter: (Map.Entry<TypedKeyMap.Key<*>, Any>) -> CharSequence = { (k, v) ->
    "  ${k.name} = ${if (v is ByteArray) v.joinToString(
        separator = ", "
    ) else v}"
}
