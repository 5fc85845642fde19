/*
 * Gathers unrelated static helpers behind one object. The log methods all route through
 * formatLogMessage under the shared LOCK. UTF-8 validation has findInvalidUtf8 hand a cut-off tail
 * to decodeUtf8Sequence and combineUtf8Pair. The database helpers are runInTransaction, which
 * picks its coroutine context through resolveCoroutineContext, and queryCopyingCursor, which may
 * copy a partly windowed cursor into memory. Two 32-bit values packed in a Long are handled by
 * createPainter's size and halveFloatPair, and as an fg5 the object turns a list of TOC sections
 * into a board-deletion request.
 */
package unnamed

import android.content.Context
import android.database.AbstractWindowedCursor
import android.database.Cursor
import android.database.MatrixCursor
import android.text.TextUtils
import android.util.Log
import flipboard.model.TocSection
import flipboard.service.FlipboardManager
import java.net.UnknownHostException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

object AppHelpers : fg5<Any?, Any?> {
  @JvmField
  val EMPTY_ITEMS = arrayOf<md7>()

  /**
   * Every log method holds this monitor, and formatLogMessage takes it again inside; JVM monitors
   * are reentrant, so the nested lock does not block, and threads format and write one message at
   * a time.
   */
  @JvmField
  val LOCK = Any()

  const val ZERO = 0

    /**
     * Appends the stack trace of [error], indented, to [message]. A cause chain that contains an
     * [UnknownHostException] is reported as a short note instead.
     */
    @JvmStatic
    fun formatLogMessage(message: String, error: Throwable?): String {
    var message = message
    var messageDetail: String? = null

    // A null error leaves messageDetail null, so the message is returned unchanged.
    error?.let {
      synchronized(LOCK) {
        // Walks the whole cause chain, so an UnknownHostException wrapped at any depth still
        // yields the short note instead of a full trace.
        var t: Throwable? = it
        while (t != null) {
          if (t is UnknownHostException) {
            messageDetail = "UnknownHostException (no network)"
            break
          }
          t = t.cause
        }
        if (messageDetail == null) {
          // Trims characters at or below a space from both ends and turns tabs into four spaces
          // before the lines are indented.
          messageDetail = Log.getStackTraceString(it).trim { it <= ' ' }.replace("\t", "    ")
        }
      }
    }

    if (!TextUtils.isEmpty(messageDetail)) {
      // Each later line of the detail gets a two-space indent to match the indent placed after the
      // message, and the result ends with a newline.
      val indentedMessage = messageDetail!!.replace("\n", "\n  ")
      message = j0a.c(message, "\n  ").append(indentedMessage).append('\n').toString()
    }
    return message
  }

    @JvmStatic
    fun createPainter(paint: t76, context: Context, gravity: Int): zh9 {
    when {
      paint is cv0 -> {
        val bitmap = paint.a
        val image = ju(bitmap)
        // Width in the upper 32 bits, height in the lower 32 bits
        val size = (bitmap.width.toLong() shl 32) or (bitmap.height.toLong() and 0xffffffffL)
        // For a 100 by 50 bitmap the packed size is 100 shl 32 or 50, which is 429496729650; only
        // this branch applies gravity.
        val painter = ev0(image, size)
        painter.h = gravity
        return painter
      }
      paint is q34 -> return t34(ga6.a(paint, context.resources).mutate())
      else -> return a96(paint)
    }
  }

    @JvmStatic
    fun logDebug(tag: String, message: String) {
    synchronized(LOCK) {
      Log.d(tag, formatLogMessage(message, null))
    }
  }

    @JvmStatic
    fun logDebugWithException(tag: String, message: String, error: Exception?) {
    synchronized(LOCK) {
      Log.d(tag, formatLogMessage(message, error))
    }
  }

    /**
     * Drops the FTS content sync triggers of the given `db`.
     */
    @JvmStatic
    fun dropSyncTriggers(db: mqa) {
    // All names are read and the cursor closed before any DROP runs, so sqlite_master is not
    // changed while it is still being iterated.
    val triggers = ar4.g()

    // First enumerate all existing triggers
    db.X0("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { cursor ->
      while (cursor.T0()) {
        triggers.add(cursor.I0(0))
      }
    }

    // Drop the triggers whose names carry the FTS content sync prefix
    for (triggerName in ar4.d(triggers)) {
      // Any other trigger stays; IF EXISTS keeps a name that is already gone from failing.
      if (bzb.D(triggerName, "room_fts_content_sync_", false)) {
        vq7.d(db, "DROP TRIGGER IF EXISTS $triggerName")
      }
    }
  }

    @JvmStatic
    fun logError(tag: String, message: String) {
    synchronized(LOCK) {
      Log.e(tag, formatLogMessage(message, null))
    }
  }

    @JvmStatic
    fun logErrorWithThrowable(tag: String, message: String, error: Throwable?) {
    synchronized(LOCK) {
      Log.e(tag, formatLogMessage(message, error))
    }
  }

    /**
     * Divides both floats packed in [packedValues] by two.
     */
    @JvmStatic
    fun halveFloatPair(packedValues: Long): Long {
        val oneDividedByTwo = 1f / 2f
        // The upper 32 bits hold the first float and the lower 32 the second, each read as raw
        // IEEE 754 bits, halved and put back in its slot: 2.0f and 6.0f become 1.0f and 3.0f.
        val packedA = packedValues shr 32
    val a = oneDividedByTwo * Float.fromBits(packedA.toInt())

        val packedB = packedValues and 0xFFFFFFFF
    val b = oneDividedByTwo * Float.fromBits(packedB.toInt())

        val binaryA = a.toRawBits().toLong()
        val binaryB = b.toRawBits().toLong()

        val combinedA = binaryA shl 32
        // Masking removes the sign extension that toLong gives a negative float's bits, which
        // would otherwise overwrite the upper half in the or.
        val combinedB = binaryB and 0xFFFFFFFF
        return combinedA or combinedB
    }

    /**
     * Returns the coroutine context in which a transaction block of [db] runs.
     */
    @JvmStatic
    suspend fun resolveCoroutineContext(db: una, inTransaction: Boolean): CoroutineContext {
    // The anc.b element of the caller's context is looked up, and its a_4 value, when present, is
    // carried into the returned context.
    val existingTransactionElement = coroutineContext[anc.b]
    val existingContinuationInterceptor = existingTransactionElement?.a_4
    // With db.q() true, a caller value is added to db.a_4.a, and without one inTransaction selects
    // db.b, else db.a_4.a alone; with db.q() false, db.a_4.a is combined with the caller value or
    // with u84.a.
    return if (db.q()) {
      if (existingContinuationInterceptor != null) {
        db.a_4.a + existingContinuationInterceptor
      } else if (inTransaction) {
        db.b
      } else {
        db.a_4.a
      }
    } else {
      db.a_4.a + (existingContinuationInterceptor ?: u84.a)
    }
  }

    @JvmStatic
    fun logInfo(tag: String, message: String) {
    synchronized(LOCK) {
      Log.i(tag, formatLogMessage(message, null))
    }
  }

    @JvmStatic
    fun combineUtf8Pair(byte0: Int, byte1: Int): Int {
    // Accepts a lead byte no higher than 0xF4 (signed -12) followed by a continuation byte (at
    // most 0xBF, signed -65) and packs them, the lead in the low 8 bits; any other pair gives -1.
    return if (byte0 <= -12 && byte1 <= -65) byte0 xor (byte1 shl 8) else -1
  }

    @JvmStatic
    fun decodeUtf8Sequence(start: Int, bytes: ByteArray, limit: Int): Int {
    val byte0 = bytes[start - 1].toInt()
    // start is the index just after the lead byte, so limit - start counts the bytes left after
    // it: 0 returns the lead itself, and 1 or 2 pack the lead with the following bytes, each 8
    // bits higher.
    when (limit - start) {
      0 -> return if (byte0 > -12) -1 else byte0
      1 -> return combineUtf8Pair(byte0, bytes[start].toInt())
      2 -> {
        val byte1 = bytes[start].toInt()
        val byte2 = bytes[start + 1].toInt()
        return if (byte0 > -12 || byte1 > -65 || byte2 > -65) {
          -1
        } else {
          byte0 xor (byte1 shl 8) xor (byte2 shl 16)
        }
      }
      else -> {
        vl.a()
        return 0
      }
    }
  }

    /**
     * Returns 0 when the bytes from [start] up to [maxIndex] are valid UTF-8, -1 when they are not,
     * or the state of an incomplete sequence at the end.
     */
    @JvmStatic
    fun findInvalidUtf8(start: Int, bytes: ByteArray, maxIndex: Int): Int {
    // Skip over all ascii characters.
    var index = start
    // Bytes 0 to 127 are non-negative as Kotlin's signed Byte, so this loop passes over the ASCII
    // prefix.
    while (index < maxIndex && bytes[index] >= 0) {
      index++
    }

    // If we made it through the buffer without seeing a non-ascii byte, the text is valid.
    if (index >= maxIndex) {
      return 0
    }

    // Non-ascii character found: check the remaining bytes sequence by sequence.
    while (index < maxIndex) {
      // As signed values, a lead below -32 (0xE0) starts a two-byte sequence, one below -16 (0xF0)
      // a three-byte one, and the rest a four-byte one; non-negative bytes need no check.
      val byte0 = bytes[index++]
      if (byte0 < 0) {
        if (byte0 < -32) {
          // A two-byte lead that is the last byte is returned itself as the incomplete state.
          if (index >= maxIndex) {
            return byte0.toInt()
          }
          // Every byte below -62 is either 0xC0, 0xC1 or a stray continuation byte, and none may
          // start a sequence; the second byte must be a continuation byte.
          if (byte0 < -62 || bytes[index++] > -65) {
            return -1
          }
        } else if (byte0 < -16) {
          // Fewer than two bytes after the lead means the sequence is cut off, so
          // decodeUtf8Sequence packs what is there as the state.
          if (index >= maxIndex - 1) {
            return decodeUtf8Sequence(index, bytes, maxIndex)
          }
          val byte1 = bytes[index++]
          // After 0xE0 the second byte must be 0xA0 or more to rule out an overlong form, and
          // after 0xED it must stay below 0xA0 to exclude the surrogates U+D800 to U+DFFF.
          if (byte1 > -65 || (
                  byte0.toInt() == -32 && byte1 < -96) ||
            (
              byte0.toInt() == -19 && byte1 >= -96
              ) ||
            bytes[index++] > -65
          ) {
            return -1
          }
        } else {
          if (index >= maxIndex - 2) {
            return decodeUtf8Sequence(index, bytes, maxIndex)
          }
          val byte1 = bytes[index++].toInt()
          // The shifted sum is zero only for U+10000 to U+10FFFF: F0 90 gives 0 and passes, F0 8F
          // gives -1 (overlong), F4 90 gives 0x40000000 shr 30 = 1 (too large), and leads above F4
          // give nonzero too.
          if (
            byte1 > -65 ||
            ((byte0.toInt() shl 28) + (byte1 + 112)) shr 30 != 0 ||
            bytes[index++] > -65 ||
            bytes[index++] > -65
          ) {
            return -1
          }
        }
      }
    }

    return 0
  }

    /** Runs the body on [db] and returns the result.  */
    @JvmStatic
    suspend fun runInTransaction(
    db: una,
    exclusive: Boolean,
    inTransaction: Boolean,
    body: qf5,
  ): Any? {
    // If any of db.q(), db.t() or db.r() is false, the body runs through qh7.j in the context from
    // resolveCoroutineContext; only when all three hold is it handed to db.v with the exclusive
    // flag.
    return if (!db.q() || !db.t() || !db.r()) {
      qh7.j(
        resolveCoroutineContext(db, inTransaction),
        l63(null, body, db, exclusive, inTransaction),
      )
    } else {
      db.v(exclusive, n63(null, body, db, inTransaction, exclusive))
    }
  }

    /**
     * Runs [query] on [db]. With [copyWindowed] set, a windowed cursor that does not hold every
     * row is copied into a [MatrixCursor] and closed.
     */
    @JvmStatic
    fun queryCopyingCursor(db: una, query: l2c, copyWindowed: Boolean,): Cursor {
    db.a()
    db.b()
    val cursorWrapper = db.l().D0().q(query)
    // Non-windowed cursors, and every cursor when copyWindowed is false, come back still open for
    // the caller to close.
    if (!copyWindowed || cursorWrapper !is AbstractWindowedCursor) {
      return cursorWrapper
    }
    val cursorCount = cursorWrapper.count
    // Without a window, count is compared with itself, so the cursor is returned as is; 500 rows
    // with only 200 in the window fall through and are copied.
    if ((if (cursorWrapper.hasWindow()) cursorWrapper.window.numRows else cursorCount) >= cursorCount) {
      // The window already holds every row, so no copy is needed.
      return cursorWrapper
    }
    // use closes the windowed cursor after copying, even when a column type throws, so only the
    // in-memory MatrixCursor is returned.
    cursorWrapper.use { cursor ->
      val wrapperColumnNames = cursor.columnNames
      val count = cursor.count
      val matrixCursor = MatrixCursor(wrapperColumnNames, count)

      while (cursor.moveToNext()) {
        val rowValue = arrayOfNulls<Any>(cursor.columnCount)
        for (i in 0 until cursor.columnCount) {
          when (cursor.getType(i)) {
            Cursor.FIELD_TYPE_NULL -> rowValue[i] = null
            // Integers are read as Long and floats as Double so no value narrows; a type outside
            // the five listed storage classes stops the copy with IllegalStateException.
            Cursor.FIELD_TYPE_INTEGER -> rowValue[i] = cursor.getLong(i)
            Cursor.FIELD_TYPE_FLOAT -> rowValue[i] = cursor.getDouble(i)
            Cursor.FIELD_TYPE_STRING -> rowValue[i] = cursor.getString(i)
            Cursor.FIELD_TYPE_BLOB -> rowValue[i] = cursor.getBlob(i)
            else -> throw IllegalStateException()
          }
        }
        matrixCursor.addRow(rowValue)
      }
      return matrixCursor
    }
  }

    @JvmStatic
    fun logWarning(tag: String, message: String) {
    synchronized(LOCK) {
      Log.w(tag, formatLogMessage(message, null))
    }
  }

    @JvmStatic
    fun logWarningWithThrowable(tag: String, message: String, error: Throwable?) {
    synchronized(LOCK) {
      Log.w(tag, formatLogMessage(message, error))
    }
  }

  override fun apply(o1: Any?): Any? {
    val sections = o1 as List<TocSection>
    // An empty list returns y39.a without fetching the client or sending a request.
    if (sections.isNotEmpty()) {
      val service = FlipboardManager.instance
      // Sections with a null boardId are left out of the request, but BoardsDeletedConsumer still
      // gets the full list.
      return ApiClientProvider.getClient(service).deleteBoards(sections.mapNotNull { it.boardId }).r(qva.b_3)
        .n(xw.a())
        .doOnNext(BoardsDeletedConsumer(sections))
    } else return y39.a
  }
}
