/*
 * Tests for a set of media parsers. They cover an MSB-first NAL bit reader with emulation
 * prevention and Exp-Golomb codes, an LSB-first bit reader, and an escaped sub-block value reader.
 * They also cover a section reader that joins sections split across packets and checks their CRC,
 * a timestamp-ordered queue, and a CSS tokenizer. The Robolectric runner is only needed because
 * Util reads Build. Each test builds its input with the bytes helper and traces the bits by hand.
 */
package flipboard.lib

import androidx.media3.common.util.ParsableBitArray
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.TimestampAdjuster
import androidx.media3.common.util.Util
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.LsbFirstBitReader
import unnamed.BitstreamSkipper
import unnamed.ElementIdFactory
import unnamed.MarkupTokenizer
import unnamed.NalBitReader
import unnamed.RenderCallbacks
import unnamed.SectionPayloadHandler
import unnamed.SectionReader
import unnamed.TimestampedQueue

/** Rules of the decompiled Media3 parts: bit readers, section reassembly, timestamp queue, CSS tokens. */
@RunWith(RobolectricTestRunner::class) // Util (section checksums) reads android.os.Build
class Media3RulesTest {
    /**
     * toByte keeps only the low 8 bits, so values such as 0xFF can be written as plain ints.
     */
    private fun bytes(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }

    @Test
    fun nalBitReaderReadsMsbFirstSkipsEmulationPreventionAndDecodesExpGolomb() {
        // 0xA5 is 1010 0101. The first 4 bits give 0xA, and the next 8 give 0101 plus the top
        // nibble of 0x00, which is 0x50. The 12 zero bits after that end the second 0x00, and the
        // 0x03 is then skipped, so the last 8 bits read are 0xF0.
        val r = NalBitReader(bytes(0xA5, 0x00, 0x00, 0x03, 0xF0), 0, 5)
        assertEquals(0xA, r.readBits(4))
        assertEquals(0x50, r.readBits(8))
        assertEquals(0, r.readBits(12))
        assertEquals(4, r.bytePos) // the 0x03 after 00 00 is stepped over
        assertEquals(0xF0, r.readBits(8))

        // Four bytes make 32 bits, but the 0x03 after 00 00 is not payload, which leaves 24
        // readable bits.
        val ep = NalBitReader(bytes(0x00, 0x00, 0x03, 0x01), 0, 4)
        assertTrue(ep.canRead(24))
        assertFalse(ep.canRead(25)) // the emulation prevention byte holds no payload bits

        // 00101 has two leading zeros and suffix 01, giving code 4, which maps to the signed value
        // -2. 000001 1000 has five leading zeros and suffix 1000, giving 2^5 - 1 + 8 = 39 as an
        // unsigned code. After 5 + 11 = 16 bits, nothing remains.
        val g = NalBitReader(bytes(0x28, 0x60), 0, 2) // 00101 000 | 01 1000 00
        assertEquals(-2, g.readSignedExpGolomb())
        assertEquals(23, g.readUnsignedExpGolomb())
        assertTrue(g.canRead(2))
        assertFalse(g.canRead(3))
        assertFalse(g.hasMoreRbspData())
        assertThrows(IllegalArgumentException::class.java) { g.skipBits(3) }
    }

    @Test
    fun bitReader2ReadsLsbFirstAcrossBytesUpTo32BitsAndStopsAtTheLimit() {
        // Bits are taken from the least significant end of each byte. 0xA5 gives 1 first, then
        // 0,1,0, which reads as 2 with the first bit as bit 0. The 8-bit read joins the top nibble
        // of 0xA5, 0xA, with the low nibble of 0x3C, 0xC, as its high half, making 0xCA.
        val r = LsbFirstBitReader(bytes(0xA5, 0x3C, 0xFF, 0xFF, 0xFF, 0xAF))
        assertTrue(r.readBit())
        assertEquals(2, r.readBits(3))
        assertEquals(0xCA, r.readBits(8))
        // The 32 bits are 3 from 0x3C, then three 0xFF bytes, then the low nibble F of 0xAF, which
        // assembles to 0xFFFFFFF3. The final 4 bits are the high nibble A.
        assertEquals(0xFFFFFFF3.toInt(), r.readBits(32))
        assertEquals(0xA, r.readBits(4))
        assertEquals(6, r.byteOffset)
        assertEquals(0, r.bitOffset)
        assertThrows(IllegalStateException::class.java) { r.advanceBits(1) }
    }

    @Test
    fun subBlockValueAddsEscapedFieldsAndReportsShortInput() {
        // 11 111 0101 | 10 | 11 010 | 11 111 + 3 bits
        val a = ParsableBitArray(bytes(0xFA, 0xDA, 0xFF))
        // Each call reads a 2-bit field. If it is all ones, 3, a 3-bit field is added, and if that
        // is all ones, 7, a 4-bit field is added. 11, 111, 0101 gives 15, 10 stops at 2, and 11,
        // 010 stops at 5. The last call finds 11, 111 and only 3 bits left for the 4-bit field, so
        // it returns -1.
        assertEquals(3 + 7 + 5, BitstreamSkipper.readSubBlockValue(a, 2, 3, 4))
        assertEquals(2, BitstreamSkipper.readSubBlockValue(a, 2, 3, 4))
        assertEquals(3 + 2, BitstreamSkipper.readSubBlockValue(a, 2, 3, 4))
        assertEquals(-1, BitstreamSkipper.readSubBlockValue(a, 2, 3, 4))
        // A 32-bit width is refused with IllegalArgumentException. Three 31-bit widths raise
        // ArithmeticException instead of returning -1 for the short input.
        assertThrows(IllegalArgumentException::class.java) { BitstreamSkipper.readSubBlockValue(a, 32, 1, 1) }
        assertThrows(ArithmeticException::class.java) { BitstreamSkipper.readSubBlockValue(a, 31, 31, 31) }
    }

    @Test
    fun sectionReaderJoinsSplitSectionsAndDropsStuffingAndBadChecksums() {
        val out = mutableListOf<List<Int>>()
        // The handler copies each finished section's remaining bytes into out, one list per
        // section. init is a no-op because the reader is not initialised here.
        val reader = SectionReader(object : SectionPayloadHandler {
            override fun init(t: TimestampAdjuster?, o: RenderCallbacks?, g: ElementIdFactory.IdGenerator?) {}
            override fun consume(sectionData: ParsableByteArray) {
                out += List(sectionData.bytesLeft()) { sectionData.readUnsignedByte() }
            }
        })
        // reset clears any partial section before the first packet.
        reader.reset()
        // The first argument marks a payload unit start, which the reader honours only when it is
        // 1. Continuation data that arrives before any start has nothing to join and is dropped.
        reader.readFrom(0, ParsableByteArray(bytes(0x42, 0x00, 0x02, 0x01, 0x02))) // no unit start yet: dropped
        // With a start, the first byte is a pointer, and 1 skips one byte. The section begins with
        // 42 00, but its header is still short.
        reader.readFrom(1, ParsableByteArray(bytes(0x01, 0x99, 0x42, 0x00))) // pointer field skips 0x99
        assertTrue(out.isEmpty())
        // The continuation adds 0x02, which completes the header with a length of 0x002, so two
        // body bytes, AB CD, finish the section. The whole section is delivered, header included.
        // The 0xFF that follows is stuffing, so the rest of this payload is ignored.
        reader.readFrom(0, ParsableByteArray(bytes(0x02, 0xAB, 0xCD, 0xFF, 0x42, 0x00, 0x01, 0x77)))
        assertEquals(listOf(listOf(0x42, 0x00, 0x02, 0xAB, 0xCD)), out)
        reader.readFrom(0, ParsableByteArray(bytes(0x42, 0x00, 0x01, 0x77))) // still waiting after 0xFF
        assertEquals(1, out.size)

        // The 0x80 bit in the second byte makes the section carry a CRC. The length 0x006 covers
        // the two remaining body bytes and the four CRC bytes.
        val body = bytes(0x50, 0x80, 0x06, 0x11, 0x22)
        val crc = Util.crc32(body, 0, body.size, -1)
        // The CRC is appended high byte first, and the bytes helper truncates each shifted int.
        val private = body + bytes(crc ushr 24, crc ushr 16, crc ushr 8, crc)
        // A pointer of 0 starts the section at once. It arrives without its 4 CRC bytes.
        reader.readFrom(1, ParsableByteArray(bytes(0x00) + private))
        assertEquals(listOf(0x50, 0x80, 0x06, 0x11, 0x22), out.last()) // checksum hidden
        // Changing the last body byte breaks the CRC. The valid copy that follows in the same
        // payload is not delivered either.
        val bad = private.copyOf().also { it[4] = 0x23 }
        reader.readFrom(1, ParsableByteArray(bytes(0x00) + bad + private))
        assertEquals(2, out.size) // bad checksum: the rest of the payload is dropped too
    }

    @Test
    fun timestampedQueueKeepsOrderThroughGrowthAndPollsByTimestamp() {
        // Ten entries at timestamps 0 to 90, and three polls leave the head at the fourth slot.
        val q = TimestampedQueue<String>()
        for (t in 0..9) q.add(t * 10L, "v$t")
        repeat(3) { q.poll() }
        // Seven plus four gives 11 entries, stored across the wrap point.
        for (t in 10..13) q.add(t * 10L, "v$t") // wraps, then grows from a non-zero head
        assertEquals(11, q.size())
        // pollUntil discards v3 and v4 and returns v5, the last entry at or before 55.
        assertEquals("v5", q.pollUntil(55))
        assertEquals("v7", q.pollBefore(68, false)) // 70 is closer to 68 than 60 was; 80 is not
        // The remaining entries come out in insertion order.
        assertEquals(listOf("v8", "v9", "v10", "v11", "v12", "v13"), List(6) { q.poll() })
        assertNull(q.poll())
        // An empty queue gives null from both poll and pollUntil.
        assertNull(q.pollUntil(1000))
        q.add(200, "a")
        // 150 is older than the newest entry, 200, so the queue is cleared and keeps only the new
        // entry.
        q.add(150, "b") // not after the newest: the queue restarts
        assertEquals(1, q.size())
        assertEquals("b", q.poll())
    }

    @Test
    fun markupTokenizerSkipsCommentsAndSplitsWordsFromSingleCharacters() {
        // The leading tab and the comment are skipped. A hyphen stays inside a word, while a colon
        // and a slash that does not open a comment each become one-character tokens.
        val css = ParsableByteArray("\t/* c */ font-size:12px /".toByteArray())
        val sb = StringBuilder()
        assertEquals(listOf("font-size", ":", "12px", "/"), List(4) { MarkupTokenizer.readToken(css, sb) })
        // At the end of input readToken returns null.
        assertNull(MarkupTokenizer.readToken(css, sb))
        // An unclosed comment runs to the end of input, so after a nothing more is returned.
        val unclosed = ParsableByteArray("a /* open".toByteArray())
        assertEquals("a", MarkupTokenizer.readToken(unclosed, sb))
        assertNull(MarkupTokenizer.readToken(unclosed, sb))
    }
}
