/*
 * Asserts how the identity SDK's hashed-email, envelope and eCST data classes validate, compare
 * and hash their input, and that HashUtils yields digests those classes accept. The three fields
 * hold the SHA-256, SHA-1 and MD5 digests of "abc". One test checks them against HashUtils, and
 * the others reuse them as well-shaped or ill-shaped hashes. The private error helper runs
 * validation, fails the test unless the result is invalid, and returns the message, so each error
 * case is a single assertEquals. No state is shared between tests, so they can run in any order.
 */
package flipboard.lib

import com.liveramp.ats.model.LREnvelopeIdentifier
import com.liveramp.ats.model.LRHashedEmailIdentifier
import com.liveramp.ats.model.LReCSTData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import unnamed.HashUtils

/** Rules of the identity SDK's identifiers and of the hashing the app feeds them with. */
class SdksRulesTest {
    /**
     * Lower-case hex of 64, 40 and 32 digits, so a digest put in another type's slot fails on its
     * length alone.
     */
    private val sha256 = "ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad"
    private val sha1 = "a9993e364706816aba3e25717850c26c9cd0d89d"
    private val md5 = "900150983cd24fb0d6963f7d28e17f72"

    /**
     * The !! turns a missing error into a NullPointerException rather than a silent match against
     * null.
     */
    private fun error(id: LRHashedEmailIdentifier): String? = id.isValid().also { assertFalse(it.isValid) }.error!!.message

    @Test
    fun hashedEmailIsValidWhenEverySuppliedHashHasItsTypesShape() {
        // Null, empty and whitespace-only slots all count as empty.
        assertEquals("All Hash value(s) are empty or null", error(LRHashedEmailIdentifier(null, "", "  ")))
        // One well-formed hash is enough, hex may be upper case, and padding is trimmed away.
        val one = LRHashedEmailIdentifier(" ${sha256.uppercase()} ", null, "").isValid()
        assertTrue(one.isValid)
        assertNull(one.error)
        // A hash of another type's length, or with a non-hex digit, is named in the error.
        assertEquals("Invalid SHA-256 ($sha1) hash values.", error(LRHashedEmailIdentifier(sha1, "", md5)))
        // The length stays at 40 digits, but 'g' is not a hex digit.
        val badSha1 = sha1.replaceFirst('a', 'g')
        assertEquals("Invalid SHA-1 ($badSha1) & MD5 ($sha1) hash values.", error(LRHashedEmailIdentifier(sha256, badSha1, sha1)))
        // Three faults are listed as SHA-1, SHA-256, MD5, which is not slot order, and are joined
        // by a comma and "and"; two faults are joined by " & ".
        assertEquals("Invalid SHA-1 ($md5), SHA-256 ($md5) and MD5 ($sha256) hash values.", error(LRHashedEmailIdentifier(md5, md5, sha256)))
    }

    @Test
    fun hashedEmailsCompareByTrimmedHashes() {
        // Pending envelope fetches are matched with equals, so padded and plain hashes are one identifier.
        assertEquals(LRHashedEmailIdentifier(sha256, " $sha1", null), LRHashedEmailIdentifier("$sha256\n", sha1, null))
        // An empty slot is not ignored when comparing.
        assertNotEquals(LRHashedEmailIdentifier(sha256, sha1, md5), LRHashedEmailIdentifier(sha256, sha1, ""))
        // The same string in a different identifier class is not equal.
        assertNotEquals(LRHashedEmailIdentifier(sha256), LREnvelopeIdentifier(sha256))
    }

    @Test
    fun hashUtilsGivesLowerCaseHexDigestsThatMakeAValidIdentifier() {
        assertEquals(sha256, HashUtils.hash("abc", "SHA-256"))
        assertEquals(sha1, HashUtils.hash("abc", "SHA-1"))
        assertEquals(md5, HashUtils.hash("abc", "MD5"))
        // Bytes are taken as UTF-8 and each one is two digits, leading zero kept.
        assertEquals("8419b71c87a225a2c70b50486fbee545", HashUtils.hash("\u00e4", "MD5"))
        // The JDK's lookup failure arrives as the cause.
        val e = assertThrows(IllegalArgumentException::class.java) { HashUtils.hash("abc", "SHA-0") }
        assertTrue(e.cause is java.security.NoSuchAlgorithmException)
        // What EnvelopeIdManager sends for an email passes the SDK's validation.
        val email = "reader@example.com"
        val id = LRHashedEmailIdentifier(HashUtils.hash(email, "SHA-256"), HashUtils.hash(email, "SHA-1"), HashUtils.hash(email, "MD5"))
        assertTrue(id.isValid().isValid)
    }

    @Test
    fun envelopeIdentifierRejectsBlankEnvelopeAndComparesExactly() {
        val blank = LREnvelopeIdentifier(" \t\n").isValid()
        assertFalse(blank.isValid)
        assertEquals("Unable to get the envelope for identifier. Identifier is not valid.", blank.error!!.message)
        assertTrue(LREnvelopeIdentifier(" env ").isValid().isValid)
        assertEquals(LREnvelopeIdentifier("env"), LREnvelopeIdentifier("env"))
        // Validation only rejects blank envelopes, but equals compares the raw string, unlike
        // hashed emails.
        assertNotEquals(LREnvelopeIdentifier(" env"), LREnvelopeIdentifier("env"))
    }

    @Test
    fun eCSTHashIgnoresKeyOrderAndHashesNullWhenConversionFails() {
        val expected = "75a6ce4be04f5075316047b75a98d8eb" // MD5 of {"a":1,"b":"x"}
        assertEquals(expected, LReCSTData(linkedMapOf("b" to "x", "a" to 1)).getHashedValue())
        assertEquals(expected, LReCSTData(linkedMapOf("a" to 1, "b" to "x")).getHashedValue())
        // JSON forbids NaN: the object stays null and the text "null" is hashed.
        val failed = LReCSTData(mapOf("a" to Double.NaN))
        // A failed conversion is swallowed: no exception is thrown, and the object is just left
        // null.
        assertNull(failed.eCSTObject)
        assertEquals("37a6259cc0c1dae299a7866489dff0bd", failed.getHashedValue())
    }
}
