/*
 * Plain JVM tests for a channel-backed Flow and its once-only consumption, and for a fused flow
 * that changes context. They also cover a JsonElement serializer, a JSON string escaper with a
 * boolean parser, and the live views of an array-backed map. Coroutine tests run inside
 * runBlocking. Two helpers build a pre-filled channel and capture the message of the error raised
 * when a consuming flow is collected a second time.
 */
package flipboard.lib

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.encoding.AbstractEncoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.modules.EmptySerializersModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import unnamed.ArrayBackedMap
import unnamed.ChannelAsFlow
import unnamed.FusedChannelFlow
import unnamed.JsonElementSerializer
import unnamed.JsonEscaper
import java.util.concurrent.CancellationException

/** Rules of the decompiled coroutine, Flow and serialization code (plain JVM, no Android). */
class KotlinRulesTest {
    /**
     * A capacity of 10 lets trySend put up to ten values in the buffer with no receiver waiting.
     * The channel is left open, so collecting it only stops through take or close.
     */
    private fun channelOf(vararg values: Int) = Channel<Int>(10).apply { values.forEach { trySend(it) } }

    /**
     * Runs the block under runBlocking and returns the message of the IllegalStateException it
     * must throw. assertThrows fails the test if nothing is thrown.
     */
    private fun onceError(block: suspend () -> Unit) =
        assertThrows(IllegalStateException::class.java) { runBlocking { block() } }.message

    @Test
    fun channelFlowLeavesAChannelOpenUnlessItConsumesItAndThenAllowsOneCollection() = runBlocking {
        val shared = channelOf(1, 2, 3)
        // Without consume, take(2) ends the first collection but leaves the channel open, so value
        // 3 is still there for a second collection.
        val sharedFlow = ChannelAsFlow(shared, consume = false)
        assertEquals(listOf(1, 2), sharedFlow.take(2).toList())
        assertFalse(shared.isClosedForReceive)
        assertEquals(listOf(3), sharedFlow.take(1).toList())

        val owned = channelOf(1, 2, 3)
        // With consume, ending the collection early cancels the channel even though value 3 is
        // still buffered, and any later collect is refused.
        val ownedFlow = ChannelAsFlow(owned, consume = true)
        assertEquals(listOf(1, 2), ownedFlow.take(2).toList())
        assertTrue(owned.isClosedForReceive)
        assertEquals("ReceiveChannel.consumeAsFlow can be collected just once", onceError { ownedFlow.collect {} })
    }

    @Test
    fun consumerFailureCancelsTheChannelAndProducingHandsOutTheChannelOnce() = runBlocking {
        // invokeOnClose captures the cause the channel is closed with, so the test can check how a
        // failed consumer shuts it down.
        val failed = channelOf(1)
        var closeCause: Throwable? = null
        failed.invokeOnClose { closeCause = it }
        val boom = RuntimeException("boom")
        // The consumer's exception reaches the caller unchanged. The channel is cancelled with a
        // CancellationException that carries a fixed message and has the original exception as its
        // cause.
        val thrown = runCatching { ChannelAsFlow(failed, consume = true).collect { throw boom } }.exceptionOrNull()
        assertEquals("boom", thrown?.message)
        assertTrue(closeCause is CancellationException)
        assertEquals("Channel was consumed, consumer had failed", closeCause?.message)
        assertSame(boom, closeCause?.cause)

        // Unbuffered, the channel itself is handed out, and that counts as the one collection.
        val direct = Channel<Int>()
        // The flow has no buffer or context change, so produceIn hands back the channel itself.
        // That spends the one allowed collection, and the second produceIn fails with the same
        // message as a second collect.
        val directFlow = ChannelAsFlow(direct, consume = true)
        assertSame(direct, directFlow.produceIn(this))
        assertEquals("ReceiveChannel.consumeAsFlow can be collected just once", onceError { directFlow.produceIn(this) })

        // With a buffer the values go through a new producer channel.
        val buffered = channelOf(4, 5).apply { close() }
        // The channel is closed after its two values, so toList ends once they have passed through
        // the extra producer that buffer(1) introduces.
        assertEquals(listOf(4, 5), ChannelAsFlow(buffered, consume = false).buffer(1).toList())
    }

    @Test
    fun operatorSwitchesContextWithoutAChannelOnTheSameDispatcherOnly() = runBlocking(CoroutineName("outer")) {
        val log = mutableListOf<String>()
        // Each emission logs the CoroutineName of the context the upstream runs in.
        val upstream = flow {
            for (i in 1..2) {
                log += "emit $i in ${currentCoroutineContext()[CoroutineName]?.name}"
                emit(i)
            }
        }
        // The collector logs the name seen on its own side, which can differ from the emitter's.
        val collector = FlowCollector<Int> { log += "got $it in ${currentCoroutineContext()[CoroutineName]?.name}" }
        // With no context given, emit and receive alternate in the outer coroutine. With only a
        // new name on the same dispatcher, the upstream runs as inner while the collector stays in
        // outer. The strict emit, got order shows each value is handed over directly, not queued
        // in a channel.
        FusedChannelFlow(upstream).collect(collector)
        FusedChannelFlow(upstream, CoroutineName("inner")).collect(collector)
        assertEquals(
            listOf(
                "emit 1 in outer", "got 1 in outer", "emit 2 in outer", "got 2 in outer",
                "emit 1 in inner", "got 1 in outer", "emit 2 in inner", "got 2 in outer",
            ),
            log,
        )

        val threads = mutableListOf<String>()
        val onDefault = flow { threads += Thread.currentThread().name; emit(7) }
        // A different dispatcher moves the upstream onto another thread. The one recorded thread
        // name must differ from the runBlocking thread.
        assertEquals(listOf(7), FusedChannelFlow(onDefault, Dispatchers.Default).toList())
        assertNotEquals(Thread.currentThread().name, threads.single())
    }

    @Test
    fun jsonElementSerializerWritesEachElementKindAndRefusesOtherFormats() {
        // The object mixes a number, a string containing a quote, and an array holding true and
        // null, so every element kind is written.
        val element = buildJsonObject {
            put("a", 1)
            put("s", "x\"y")
            putJsonArray("b") { add(true); add(JsonNull) }
        }
        // Keys come out in insertion order and the quote inside the string is escaped.
        val text = Json.encodeToString(JsonElementSerializer, element)
        assertEquals("""{"a":1,"s":"x\"y","b":[true,null]}""", text)
        // Decoding the text gives back an equal element, and a bare number decodes to a
        // JsonPrimitive.
        assertEquals(element, Json.decodeFromString(JsonElementSerializer, text))
        assertEquals(JsonPrimitive(2.5), Json.decodeFromString(JsonElementSerializer, "2.5"))

        // The descriptor is a sealed polymorphic kind with four named subtypes in a fixed order.
        val descriptor = JsonElementSerializer.descriptor
        assertEquals(PolymorphicKind.SEALED, descriptor.kind)
        assertEquals(listOf("JsonPrimitive", "JsonNull", "JsonObject", "JsonArray"), (0 until descriptor.elementsCount).map(descriptor::getElementName))

        // This encoder is not a JSON encoder, so serialize refuses it with an
        // IllegalStateException. Only the start of the message is checked.
        val plain = object : AbstractEncoder() {
            override val serializersModule = EmptySerializersModule()
        }
        val error = assertThrows(IllegalStateException::class.java) { JsonElementSerializer.serialize(plain, JsonPrimitive(1)) }
        assertTrue(error.message!!.startsWith("This serializer can be used only with Json format"))
    }

    @Test
    fun jsonEscaperQuotesAndEscapesOnlyControlQuoteAndBackslash() {
        // escapeTo appends to the builder, and the result always includes surrounding quotes.
        fun escape(s: String) = StringBuilder().also { JsonEscaper.escapeTo(s, it) }.toString()
        // Non-ASCII and printable ASCII characters pass through unchanged.
        assertEquals("\"plain é ~\"", escape("plain é ~"))
        assertEquals("\"a\\\"b\\\\c\\n\\t\\r\\b\\f\\u0001\\u001fz\"", escape("a\"b\\c\n\t\r\b\u000C\u0001\u001Fz"))
        // An empty input still produces the two quotes.
        assertEquals("\"\"", escape(""))
        // parseBoolean matches true and false in any letter case and returns null for anything
        // else, the empty string included.
        assertEquals(true, JsonEscaper.parseBoolean("TRUE"))
        assertEquals(false, JsonEscaper.parseBoolean("False"))
        assertNull(JsonEscaper.parseBoolean("yes"))
        assertNull(JsonEscaper.parseBoolean(""))
    }

    @Test
    fun arrayMapViewsRemoveThroughToTheMapAndRefuseAdditions() {
        val map = ArrayBackedMap<String, Int>()
        // Values 1 and 2 each occur twice, so a removal by value must remove every matching entry.
        for ((k, v) in listOf("a" to 1, "b" to 2, "c" to 1, "d" to 3, "e" to 2)) map[k] = v
        // removeAll on the values view removes both a and c, whose value is 1, from the map itself
        // and returns true.
        assertTrue(map.values.removeAll(listOf(1)))
        assertEquals(mapOf("b" to 2, "d" to 3, "e" to 2), HashMap(map))
        // No key matches, so removeAll changes nothing and returns false.
        assertFalse(map.keys.removeAll(listOf("zz")))
        // retainAll drops d and keeps b and e, returning true because the map changed.
        assertTrue(map.keys.retainAll(listOf("b", "e")))
        assertEquals(setOf("b", "e"), map.keys)

        map["f"] = 6
        // Through the entries iterator, remove deletes e from the map and setValue writes through:
        // b becomes 20 and f becomes 60.
        val entries = map.entries.iterator()
        while (entries.hasNext()) {
            val entry = entries.next()
            if (entry.key == "e") entries.remove() else entry.setValue(entry.value * 10)
        }
        assertEquals(mapOf("b" to 20, "f" to 60), HashMap(map))
        // A new iterator has no current element, so remove before next throws
        // IllegalStateException. Adding through the keys view is unsupported.
        val keys = map.keys.iterator()
        assertThrows(IllegalStateException::class.java) { keys.remove() }
        assertThrows(UnsupportedOperationException::class.java) { map.keys.add("x") }
    }
}
