/*
 * Gathers standalone static helpers beside an RxJava error consumer: pixel rect packing and
 * rounding, bounded UTF-8 decoding with replacement characters, array printing and clearing, a
 * package check for a uid, and a default-configuration merge. No helper reads or writes shared
 * state, so the order of calls does not matter. As a Consumer, the object logs unregistration
 * failures instead of rethrowing them.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer
import android.content.Context
import android.os.RemoteException
import android.util.Log
import androidx.media3.session.f

object UnregisterErrorHandler : Consumer<Throwable> {

    @JvmField
    val NONE = NamedMarker("NONE")

    @JvmField
    val PENDING = NamedMarker("PENDING")

    /** Builds a rect from a packed offset (x high, y low) and a packed size (width high, height low). */
    @JvmStatic
    fun rectFromOffsetAndSize(offset: Long, size: Long): PixelRect {
        // The high 32 bits hold x and the low 32 bits y; for offset (10 shl 32) or 20 and size (30
        // shl 32) or 40, the result is left 10, top 20, right 40, bottom 60.
        val left = (offset shr 32).toInt()
        // Masking and then toInt reads the low half as a signed value, so a negative y survives;
        // the arithmetic shr keeps the sign of x.
        val top = (offset and 0xffffffffL).toInt()
        return PixelRect(left, top, (size shr 32).toInt() + left, (size and 0xffffffffL).toInt() + top)
    }

    /**
     * A null value is replaced with NullSentinel.VALUE before it reaches MutableValueFlow.
     */
    @JvmStatic
    fun <T> newValueFlow(value: T): MutableValueFlow<T> = MutableValueFlow(value ?: NullSentinel.VALUE)

    @JvmStatic
    fun subarrayContentToString(
        array: Array<Any?>,
        offset: Int,
        length: Int,
        thisCollection: BackedCollection<*>
    ): String {
        // The capacity assumes three chars per element plus the brackets; the builder grows if the
        // elements print longer.
        val builder = StringBuilder(length * 3 + 2)
        builder.append("[")
        for (index in 0 until length) {
            if (index > 0) {
                builder.append(", ")
            }
            val element = array[offset + index]
            // Identity, not equality, decides this, so the collection is written as a placeholder
            // instead of being appended into its own text.
            if (element === thisCollection) {
                builder.append("(this Collection)")
            } else {
                builder.append(element)
            }
        }
        return builder.append("]").toString()
    }

    /** Returns 0 if [packageName] belongs to [uid], 1 if it does not (or is null), 2 if the uid has no packages. */
    @JvmStatic
    fun checkPackageForUid(context: Context, uid: Int, packageName: String?): Int {
        // A null name returns 1 before the package manager is queried.
        if (packageName == null) {
            return 1
        }
        val packagesForUid = context.packageManager.getPackagesForUid(uid)
        // A null array and an empty array both end at 2; a non-empty array with no match gives 1.
        if (packagesForUid != null && packagesForUid.isNotEmpty()) {
            for (candidate in packagesForUid) {
                if (candidate == packageName) {
                    return 0
                }
            }
            return 1
        }
        return 2
    }

    /** Decodes UTF-8 bytes in [beginIndex, endIndex), replacing malformed input with U+FFFD. */
    @JvmStatic
    fun decodeUtf8(beginIndex: Int, bytes: ByteArray, endIndex: Int): String? {
        // The range is half-open. One char per byte is enough, because ASCII, two-byte and
        // three-byte sequences each yield one char and a four-byte sequence yields two.
        if (beginIndex >= 0 && endIndex <= bytes.size && beginIndex <= endIndex) {
            val chars = CharArray(endIndex - beginIndex)
            var index = beginIndex
            var length = 0
            while (index < endIndex) {
                val b0 = bytes[index].toInt()
                if (b0 >= 0) {
                    // Copy a run of ASCII bytes directly.
                    chars[length++] = b0.toChar()
                    index++
                    while (index < endIndex) {
                        val next = bytes[index].toInt()
                        if (next < 0) {
                            break
                        }
                        index++
                        chars[length++] = next.toChar()
                    }
                    continue
                }
                // b0 is sign-extended, so shr 5 == -2 selects lead bytes 0xC0 to 0xDF, shr 4 == -2
                // selects 0xE0 to 0xEF, and shr 3 == -2 selects 0xF0 to 0xF7.
                if (b0 shr 5 == -2) {
                    // Two-byte sequence.
                    val consumed: Int
                    if (endIndex <= index + 1) {
                        chars[length++] = '\ufffd'
                        consumed = 1
                    } else {
                        val b1 = bytes[index + 1].toInt()
                        if ((b1 and 0xc0) == 0x80) {
                            // The xors cancel the sign extension and the marker bits: bytes C3 A9
                            // give 0xFFFFF0C0 xor 0xFFFFF029 = 0xE9, which is 233.
                            val codePoint = (b0 shl 6) xor (b1 xor 0xf80)
                            // Overlong forms are rejected: C1 81 gives 65, which is below 128, so
                            // U+FFFD is written and both bytes are consumed.
                            if (codePoint < 128) {
                                chars[length++] = '\ufffd'
                            } else {
                                chars[length++] = codePoint.toChar()
                            }
                            consumed = 2
                        } else {
                            chars[length++] = '\ufffd'
                            consumed = 1
                        }
                    }
                    index += consumed
                } else if (b0 shr 4 == -2) {
                    // Three-byte sequence.
                    val consumed: Int
                    if (endIndex <= index + 2) {
                        chars[length++] = '\ufffd'
                        // A truncated sequence writes one U+FFFD and consumes the lead byte, plus
                        // the next byte only when that byte is a continuation.
                        consumed = if (endIndex > index + 1 && (bytes[index + 1].toInt() and 0xc0) == 0x80) 2 else 1
                    } else {
                        val b1 = bytes[index + 1].toInt()
                        if ((b1 and 0xc0) != 0x80) {
                            chars[length++] = '\ufffd'
                            consumed = 1
                        } else {
                            val b2 = bytes[index + 2].toInt()
                            if ((b2 and 0xc0) != 0x80) {
                                chars[length++] = '\ufffd'
                                consumed = 2
                            } else {
                                val codePoint = (b0 shl 12) xor (b2 xor 0xfffe1f80.toInt() xor (b1 shl 6))
                                // Values below 2048 are overlong, and 55296 to 57343 are surrogate
                                // code points; both become U+FFFD.
                                if (codePoint < 2048) {
                                    chars[length++] = '\ufffd'
                                } else if (55296 > codePoint || codePoint >= 57344) {
                                    chars[length++] = codePoint.toChar()
                                } else {
                                    chars[length++] = '\ufffd'
                                }
                                consumed = 3
                            }
                        }
                    }
                    index += consumed
                } else if (b0 shr 3 != -2) {
                    chars[length++] = '\ufffd'
                    index++
                } else {
                    // Four-byte sequence.
                    val consumed: Int
                    if (endIndex <= index + 3) {
                        chars[length++] = '\ufffd'
                        // Consumes the lead byte plus the continuation bytes that follow it in a
                        // row before endIndex, at most two more.
                        consumed = if (endIndex <= index + 1 || (bytes[index + 1].toInt() and 0xc0) != 0x80) {
                            1
                        } else if (endIndex <= index + 2 || (bytes[index + 2].toInt() and 0xc0) != 0x80) {
                            2
                        } else {
                            3
                        }
                    } else {
                        val b1 = bytes[index + 1].toInt()
                        if ((b1 and 0xc0) != 0x80) {
                            chars[length++] = '\ufffd'
                            consumed = 1
                        } else {
                            val b2 = bytes[index + 2].toInt()
                            if ((b2 and 0xc0) != 0x80) {
                                chars[length++] = '\ufffd'
                                consumed = 2
                            } else {
                                val b3 = bytes[index + 3].toInt()
                                if ((b3 and 0xc0) == 0x80) {
                                    val codePoint = (b0 shl 18) xor (b3 xor 0x381f80 xor (b2 shl 6) xor (b1 shl 12))
                                    // 1114111 is U+10FFFF, the top of the Unicode range; larger
                                    // values and surrogate code points become U+FFFD.
                                    if (codePoint > 1114111) {
                                        chars[length++] = '\ufffd'
                                    } else if (55296 <= codePoint && codePoint < 57344) {
                                        chars[length++] = '\ufffd'
                                    } else if (codePoint >= 65536) {
                                        if (codePoint != 65533) {
                                            // Supplementary code points are split into a surrogate
                                            // pair: 128512 gives (128512 ushr 10) + 55232 = 55357
                                            // and (128512 and 0x3ff) + 56320 = 56832.
                                            chars[length++] = ((codePoint ushr 10) + 55232).toChar()
                                            chars[length++] = ((codePoint and 0x3ff) + 56320).toChar()
                                        } else {
                                            chars[length++] = '\ufffd'
                                        }
                                    } else {
                                        chars[length++] = '\ufffd'
                                    }
                                    consumed = 4
                                } else {
                                    chars[length++] = '\ufffd'
                                    consumed = 3
                                }
                            }
                        }
                    }
                    index += consumed
                }
            }
            // Only the first length chars are used, since replacements and multi-byte sequences
            // leave the array partly filled.
            return CharArrays.toText(chars, 0, length)
        }
        // Out-of-range bounds build a message that starts with the array size and pass it to
        // IndexErrors.fail; null is returned after that call.
        val builder = StringBuilder("size=")
        MessageText.appendValues(bytes.size, beginIndex, " beginIndex=", " endIndex=", builder)
        IndexErrors.fail(endIndex, builder)
        return null
    }

    @JvmStatic
    fun callQuietly(session: f?) {
        // A null session is skipped; only RemoteException is swallowed, so other exceptions from
        // the call still propagate.
        if (session != null) {
            try {
                session.c()
            } catch (e: RemoteException) {
                // ignored
            }
        }
    }

    @JvmStatic
    fun valuesEqual(first: Long, second: Long): Boolean = first == second

    @JvmStatic
    fun clearRange(array: Array<Any?>, fromIndex: Int, toIndex: Int) {
        // fromIndex is inclusive and toIndex exclusive; nothing is cleared when fromIndex >=
        // toIndex.
        for (index in fromIndex until toIndex) {
            array[index] = null
        }
    }

    /**
     * Math.round on a Float rounds half up to an Int: 2.5 becomes 3 and -2.5 becomes -2.
     */
    @JvmStatic
    fun roundToPixelRect(rect: FloatRect): PixelRect {
        return PixelRect(
            Math.round(rect.left),
            Math.round(rect.top),
            Math.round(rect.right),
            Math.round(rect.bottom)
        )
    }

    /** Default configuration values, overridden by the entries of [config]. */
    @JvmStatic
    fun withDefaultConfig(config: LinkedHashMap<String, Any?>): HashMap<String, Any?> {
        val map = HashMap<String, Any?>()
        map["enableLogging"] = false
        map["notificationChannelId"] = ""
        map["notificationSoundId"] = 0
        map["notificationIcon"] = 0
        map["notificationLargeIcon"] = 0
        map["manualLifecycleTracking"] = false
        map["enableInAppNotification"] = true
        // The config entries are put last, so they override the defaults, including with null
        // values; config itself is not changed, and a new map is returned.
        map.putAll(config)
        return map
    }

    @JvmStatic
    fun pointerIdToString(id: Long): String {
        return "PointerId(value=$id)"
    }

    override fun accept(e: Throwable) {
        // Failures are logged only when Logger logging is on; otherwise they are dropped.
        if (Logger.main.enabled) {
            Log.w(Logger.TAG, "unregisterNotification failed: $e")
        }
    }
}
