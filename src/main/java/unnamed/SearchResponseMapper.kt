/*
 * Collects unrelated static helpers in one object. A composable remembers a saveable AdFilterState
 * keyed on the current ad filter and provides it to its content. There is also a SupervisorJob
 * factory, a pair of byte-array readers over a ByteSource, and a response filter. The filter
 * parses a response body into a list of SectionSearchResponse, and its accepts method returns
 * false for every input. readByteArray checks the count before handing off to readByteArrayFully,
 * which first makes the source buffer the bytes and then copies them out of that buffer.
 */
package unnamed

import flipboard.model.flapresponse.SectionSearchResponse
import java.io.EOFException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob
import okhttp3.ResponseBody

object SearchResponseMapper : RequestFunction.Creator, ResponseFilter {
    @JvmStatic
    fun SearchContent(content: ComposableLambda, composer: Composer, changed: Int) {
        val composerImpl = composer.startRestartGroup(-709502251)
        // Whether the body runs depends on the low two bits of changed. When it is skipped,
        // skipToGroupEnd keeps the output from the previous composition.
        if (composerImpl.shouldExecute(changed and 1, (changed and 3) != 2)) {
            val localAdFilter = AdFilterKt.LocalAdFilter
            val adFilter = composerImpl.consume(localAdFilter) as AdFilter
            composerImpl.startReplaceGroup(1967007413)
            val inputs = arrayOfNulls<Any>(0)
            // The holder initializer is built once and cached in the composer slot. Composer.Empty
            // marks a slot that has not been filled yet.
            var initializer = composerImpl.rememberedValue()
            val empty = Composer.Empty
            if (initializer === empty) {
                initializer = AdFilterHolderInitializer(0)
                composerImpl.updateRememberedValue(initializer)
            }
            // The holder survives recomposition and saved-state restoration through
            // AdFilterHolder.Saver. Its filter is then refreshed from the current composition
            // local on every run.
            val holder = Saveables.rememberSaveable(
                inputs, AdFilterHolder.Saver,
                initializer as Function0<*>,
                composerImpl, 384
            ) as AdFilterHolder
            holder.filter = composerImpl.consume(localAdFilter) as AdFilter
            composerImpl.end(false)
            // The state is keyed on adFilter, so a different filter produces a fresh AdFilterState
            // rather than a restored one.
            val keys = arrayOf<Any?>(adFilter)
            val saver = ConverterPair(
                AdFilterSaveLambda(0),
                AdFilterRestoreLambda(2, adFilter, holder)
            )
            // Recreate the state factory when the filter or its holder changes
            val keysChanged = composerImpl.changed(adFilter) or composerImpl.changed(holder)
            var factory = composerImpl.rememberedValue()
            if (keysChanged || factory === empty) {
                factory = AdFilterStateFactory(adFilter, holder)
                composerImpl.updateRememberedValue(factory)
            }
            val adFilterState = Saveables.rememberSaveable(
                keys,
                saver,
                factory as Function0<*>, composerImpl, 0
            ) as AdFilterState
            // Rebinds LocalAdFilter to the saveable state for content, so content reads
            // adFilterState through the same local that was consumed above.
            ButtonContent.provide(
                localAdFilter.provides(
                    adFilterState
                ),
                ComposableLambdaFactory.create(
                    -412824043,
                    ContentInvoker(2, content, adFilterState), composerImpl
                ), composerImpl,
                56
            )
        } else {
            composerImpl.skipToGroupEnd()
        }
        // The restart block lets the runtime rerun just this function later with the same content
        // and changed flags.
        val scope = composerImpl.endRestartGroup()
        if (scope != null) {
            scope.updateBlock = SearchContentRestart(
                content, changed
            )
        }
    }

    @JvmStatic
    fun createCancelNeverHandler(): CompletableJob {
        return SupervisorJob()
    }

    @JvmStatic
    fun readByteArray(source: ByteSource, byteCount: Int): ByteArray? {
        // Negative counts go to Preconditions.failArgument, and null is returned only if that call
        // returns. Because -1 is negative, this path never reaches the read-everything branch of
        // readByteArrayFully.
        if (byteCount.toLong() >= 0) {
            return readByteArrayFully(source, byteCount)
        }
        Preconditions.failArgument(
            LogUtils.concatWithLong(
                byteCount.toLong(),
                "byteCount (", ") < 0"
            )
        )
        return null
    }

    @JvmStatic
    fun readByteArrayFully(source: ByteSource, byteCount: Int): ByteArray {
        var byteCountLocal = byteCount
        // A count of -1 means read the whole source. request is called with 2147483647, then
        // 4294967294, and so on, until the buffer holds Int.MAX_VALUE bytes or request returns
        // false.
        if (byteCount == -1) {
            var pow = Int.MAX_VALUE.toLong()
            while (source.buffer.size < Int.MAX_VALUE && source.request(pow)) {
                pow *= 2L
            }
            // Buffers of Int.MAX_VALUE bytes or more cannot be copied into one array, so they are
            // rejected.
            if (source.buffer.size >= Int.MAX_VALUE) {
                val s = "Can't create an array of size " + source.buffer.size
                throw IllegalStateException(s.toString())
            }
            byteCountLocal = source.buffer.size.toInt()
        } else {
            // For an explicit count, require is asked for exactly that many bytes before any
            // copying starts.
            source.require(byteCountLocal.toLong())
        }
        val data = ByteArray(byteCountLocal)
        val read = source.buffer
        Util.checkOffsetAndCount(byteCountLocal.toLong(), 0L, byteCountLocal.toLong())
        var byteCountLocal2 = 0
        // readInto may return fewer bytes than requested, so the loop keeps reading at offset
        // byteCountLocal2 until the array is full. A return of -1 ends the loop with EOFException.
        while (byteCountLocal2 < byteCountLocal) {
            val count = read.readInto(byteCountLocal2, data, byteCountLocal)
            if (count == -1) {
                throw EOFException("Source exhausted before reading $byteCountLocal bytes. Only $count bytes were read.")
            }
            byteCountLocal2 += count
        }
        return data
    }

    override fun accepts(type: String, content: String): Boolean {
        return false
    }

    override fun apply(params: Any): Any {
        // The body stream is parsed as SectionSearchResponse values, which are collected into a
        // list before the reader is closed. Every response is therefore read before this method
        // returns.
        val responseBody = params as ResponseBody
        val streamReader =
            JsonHelper.streamReader(
                responseBody.byteStream(),
                SectionSearchResponse::class.java
            )
        val terser = DispatcherHolder.current
        val list = Sequences.toList(SequenceBuilders.asSequence(streamReader))
        streamReader.close()
        return list as Any
    }
}
