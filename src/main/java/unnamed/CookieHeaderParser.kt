/*
 * Walks the string once with two indices. previousBoundary marks the start of an item and
 * nextBoundary scans ahead; each ',' seen by the outer scan closes an item, and each ';' starts a
 * parameter. Parameters are read up to '=', where readValue takes over quoted or plain values, and
 * appendCookie adds only non-blank names. Both the result list and each item's parameter list are
 * lazy and are created on the first add. So a null or empty input returns emptyList, and an item
 * without parameters gets an empty list.
 */
package unnamed

/**
 * Parses a header value into comma-separated items with their ';'-separated parameters.
 */
object CookieHeaderParser {

    // Returns the index after the value and the value itself.
    private fun readValue(cookieString: String, valueIndex: Int): Pair<Int, String> {
        val startIndex = valueIndex + 1 // skip '=' sign
        // A '=' as the last character gives an empty value and an end index equal to the string's
        // length.
        if (cookieString.length == startIndex) return startIndex to ""
        return when (cookieString[startIndex]) {
            '"' -> {
                // Quoted value: i starts just after the opening quote. For b="x\"y" (length 8, '='
                // at 1), the backslash at 4 copies the quote at 5. The quote at 7 has nothing
                // after it, so the result is 8 paired with x"y.
                var i = valueIndex + 2
                val sb = StringBuilder()
                while (i <= cookieString.lastIndex) {
                    when (cookieString[i]) {
                        '"' -> {
                            // A quote ends the value only if, after any spaces, the string ends or
                            // a ';' or ',' follows. Otherwise it is appended as an ordinary
                            // character.
                            var j = i + 1
                            while (j < cookieString.length && cookieString[j] == ' ') j++
                            if (j == cookieString.length || cookieString[j] == ';' || cookieString[j] == ',') {
                                return i + 1 to sb.toString()
                            }
                        }
                        '\\' -> {
                            if (i < cookieString.length - 3) {
                                sb.append(cookieString[i + 1])
                                i += 2
                                continue
                            }
                        }
                    }
                    sb.append(cookieString[i])
                    i++
                }
                // unterminated quote: keep the opening quote in the value
                i to "\"" + sb.toString()
            }
            else -> {
                // Plain value: it ends at the next ',' or ';', and that separator's index is
                // returned so the caller's scan sees it next.
                var i = startIndex
                while (i <= cookieString.lastIndex) {
                    if (cookieString[i] == ',' || cookieString[i] == ';') {
                        return i to cookieString.substring(startIndex, i).trim()
                    }
                    i++
                }
                i to cookieString.substring(startIndex, i).trim()
            }
        }
    }

    @JvmStatic
    fun Lazy<ArrayList<pt5>>.appendCookie(
        cookieString: String,
        nameStart: Int,
        valueIndex: Int,
        value: String,
    ) {
        // valueIndex is the '=' or separator that ended the name, so the name excludes it.
        val name = cookieString.substring(nameStart, valueIndex).trim()
        // Blank names, as after ';;' or a trailing ';', return before the list is read, so they
        // never create it.
        if (name.isEmpty()) return
        this.value.add(pt5(name, value))
    }

    @JvmStatic
    fun parseCookieHeader(cookieString: String?): List<ot5> {
        val emptyList = emptyList<ot5>()
        cookieString ?: return emptyList
        val cookies = lazy(LazyThreadSafetyMode.NONE) {
            arrayListOf<ot5>()
        }

        var previousBoundary = 0
        // A string ending in ',' adds no empty final item, because previousBoundary then lies past
        // the end. A leading ',' does add an item with an empty name.
        items@ while (previousBoundary <= cookieString.lastIndex) {
            var nextBoundary = previousBoundary
            // Index of the item's first ';'. The item name is the text before it, or the whole
            // item while it stays null.
            var cookieNameIndex: Int? = null
            val cookiePairs = lazy(LazyThreadSafetyMode.NONE) {
                ArrayList<pt5>(2)
            }
            while (nextBoundary <= cookieString.lastIndex) {
                when (cookieString[nextBoundary]) {
                    ',' -> {
                        // Commas inside quoted values never reach here, because readValue consumes
                        // them.
                        cookies.value.add(
                            ot5(
                                cookieString.substring(previousBoundary, cookieNameIndex ?: nextBoundary).trim(),
                                if (cookiePairs.isInitialized()) cookiePairs.value else emptyList(),
                            ),
                        )
                        nextBoundary++
                        previousBoundary = nextBoundary
                        continue@items
                    }
                    ';' -> {
                        // For SID=1; Path=/; Secure, b this branch runs at 5 and 13, adding Path
                        // with / and Secure with an empty value. The ',' at 21 then closes the
                        // item SID=1 with those two pairs, and b follows with no pairs.
                        if (cookieNameIndex == null) cookieNameIndex = nextBoundary
                        val nextCookieAttrStart = nextBoundary + 1
                        nextBoundary = nextCookieAttrStart

                        // Stops on a ',' or ';' without consuming it, or right after a value, so
                        // the outer scan handles the next separator.
                        while (true) {
                            if (nextBoundary > cookieString.lastIndex) {
                                cookiePairs.appendCookie(cookieString, nextCookieAttrStart, nextBoundary, "")
                                break
                            }
                            when (cookieString[nextBoundary]) {
                                ',', ';' -> {
                                    cookiePairs.appendCookie(cookieString, nextCookieAttrStart, nextBoundary, "")
                                    break
                                }
                                '=' -> {
                                    val (newValueEndIndex, value) = readValue(cookieString, nextBoundary)
                                    cookiePairs.appendCookie(cookieString, nextCookieAttrStart, nextBoundary, value)
                                    nextBoundary = newValueEndIndex
                                    break
                                }
                                else -> nextBoundary++
                            }
                        }
                    }
                    else -> nextBoundary++
                }
            }
            // Reached once the scan runs off the end. previousBoundary then also passes the end,
            // which stops the outer loop.
            cookies.value.add(
                ot5(
                    cookieString.substring(previousBoundary, cookieNameIndex ?: nextBoundary).trim(),
                    if (cookiePairs.isInitialized()) cookiePairs.value else emptyList(),
                ),
            )
            previousBoundary = nextBoundary
        }
        return if (cookies.isInitialized()) cookies.value else emptyList
    }
}
