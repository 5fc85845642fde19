/*
 * Combines a request hook, a JSON-to-list function and static utilities. As a hook it adds a
 * callback interceptor at the hook phase of a session's request pipeline. As an RxJava function it
 * turns a JSON string into a list. The companion holds two shared instances and unrelated helpers
 * for media types, exceptions, double bits and missing-field errors.
 */
package unnamed

import io.reactivex.rxjava3.functions.Function

import androidx.compose.ui.layout.ScaleFactor
import androidx.media3.common.MimeTypes
import com.google.common.base.Preconditions
import flipboard.model.FeedItem
import flipboard.service.Account
import flipboard.service.FlipboardManager
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.descriptors.SerialDescriptor

class MiscHelpers : RequestHook, Function<Any, Any> {
	override fun install(client: Session, handler: AbstractLambda) {
		// Any handler that is not a Function3 fails this cast with ClassCastException.
		val callback = handler as Function3
		val pipeline = client.requestPipeline
		val interceptor = HookInterceptor(callback, null)
		pipeline.intercept(RequestPhases.hookPhase, interceptor)
	}

	override fun apply(value: Any): Any {
		val json = value as String
		// A null result from the mapper becomes an empty list, so this never returns null.
		return JsonHelper.mapper.fromJson(json, SidebarGroupListToken()) ?: emptyList<Any>()
	}

	companion object {
        @JvmField
        val Primary: MiscHelpers = MiscHelpers()
        @JvmField
        val Secondary: MiscHelpers = MiscHelpers()

        fun unitSize(): ScaleFactor = ScaleFactor(1.0f, 1.0f)

		fun addSuppressedUnlessSame(primary: Throwable, suppressed: Throwable) {
			// Throwable.addSuppressed throws IllegalArgumentException when a throwable suppresses
			// itself, so the same instance is skipped.
			if (primary !== suppressed) {
				primary.addSuppressed(suppressed)
			}
		}

		/**
		 * Picks a container type by precedence: any video track returns video/mp4 at once, else
		 * any audio gives audio/mp4, else the last HEIC or AVIF image sets the type, else
		 * application/mp4; e.g. [image/avif, audio/aac] gives audio/mp4, and an empty list gives
		 * application/mp4.
		 */
		fun resolveMimeType(list: ArrayList<TrackEntry>): String {
			var audio = 0
			var imageType: String? = null
			for (track in list) {
				val mimeType = track.group.format.mimeType
				if (MimeTypes.isVideo(mimeType)) {
					return "video/mp4"
				} else if (MimeTypes.isAudio(mimeType)) {
					audio = 1
				} else if (MimeTypes.isImage(mimeType)) {
					if (mimeType == "image/heic") {
						imageType = "image/heif"
					} else if (mimeType == "image/avif") {
						imageType = "image/avif"
					}
				}
			}
			if (audio != 0) {
				return "audio/mp4"
			}
			return if (imageType != null) imageType else "application/mp4"
		}

        fun getServiceNameForItem(item: FeedItem): String? {
            val manager: FlipboardManager = FlipboardManager.instance
            // Null when the current user has no account for the item's service.
            val account: Account? = manager.currentUser.getAccount(item.service)
            if (account != null) {
                val userService = account.userService
                return userService.service
            }
            return null
        }

        /**
         * Returns the 52-bit IEEE 754 fraction with the leading bit made explicit, so the value
         * equals the result times 2^(exponent-52); for subnormals and zero (exponent -1023) the
         * fraction is shifted left instead. For example 1.0 has fraction 0 and yields 2^52.
         */
        fun doubleToMantissa(d: Double): Long {
            Preconditions.checkArgument(isNormalValue(d), "not a normal value")
            val exponent: Int = Math.getExponent(d)
            val bits: Long = d.toRawBits()
            val mantissa: Long = bits and 0xfffffffffffffL
            return if (exponent == -1023) mantissa shl 1 else mantissa or 0x10000000000000L
        }

        fun isNormalValue(d: Double): Boolean {
            // True for every finite double, zero and subnormals included; NaN and infinities have
            // exponent 1024.
            return Math.getExponent(d) <= 1023
        }

        fun stackTraceToString(e: Throwable): String {
            val stringWriter = StringWriter()
            val printWriter = PrintWriter(stringWriter)
            e.printStackTrace(printWriter)
            // The flush makes all printed output reach the StringWriter before it is read.
            printWriter.flush()
            return stringWriter.toString()
        }

        /**
         * Always throws: bits set in requiredMask but not in seenMask name the missing elements by
         * index, only 0..31; e.g. required 0b111 and seen 0b101 leave 0b010, reporting element 1.
         * A single missing field gets the singular message.
         */
        fun throwMissingFields(seenMask: Int, requiredMask: Int, serialDescriptor: SerialDescriptor): Nothing {
            val missingFields = ArrayList<String>()
            var missing = requiredMask and seenMask.inv()
            for (index in 0..31) {
                if ((missing and 0x1) != 0) {
                    missingFields.add(serialDescriptor.getElementName(index))
                }
                missing = missing ushr 1
            }
            val serialName = serialDescriptor.serialName
            val message: String
            if (missingFields.size == 1) {
                message = "Field '" + missingFields.get(0) + "' is required for type with serial name '" + serialName + "', but it was missing"
            } else {
                message =
                    "Fields $missingFields are required for type with serial name '$serialName', but they were missing"
            }
            val missingFieldException = MissingFieldException(missingFields, message, null)
            throw missingFieldException
        }
	}
}
