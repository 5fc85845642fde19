/*
 * Records SQL arguments bound by index into typed per-index arrays and replays them in index order
 * into another ProtoWriter through setHandler. Statements come from a shared pool keyed by
 * capacity through obtain and return to it through release; both synchronize on the pool. Values
 * must be bound with the write methods before setHandler replays them. close does nothing.
 */
package unnamed

import android.annotation.SuppressLint
import java.util.TreeMap

/**
 * Pooled statement that keeps bound arguments by index and replays them into a [ProtoWriter].
 */
@SuppressLint("WrongConstant")
class SqlStatement(
    val capacity: Int
) : NamedItem2, ProtoWriter {

    /**
     * This is the highest index that setHandler replays. obtain sets it to the requested capacity,
     * which for a reused statement can be below its real capacity.
     */
    var maxIndex = 0
    /**
     * The arrays are sized capacity + 1 so that bind indices run from 1 to capacity and slot 0
     * stays unused.
     */
    val bindingTypes = IntArray(capacity + 1)
    @Volatile
    var sql: String? = null
    val longs = LongArray(capacity + 1)
    val doubles = DoubleArray(capacity + 1)
    val strings = arrayOfNulls<String>(capacity + 1)
    val blobs = arrayOfNulls<ByteArray>(capacity + 1)

    override fun close() = Unit

    /**
     * checkNotNull throws IllegalStateException while no query is set; obtain always sets one.
     */
    override fun getName(): String = checkNotNull(sql)

    override fun setHandler(writer: ProtoWriter) {
        // An index whose type is still 0 was never bound, matches no branch and is skipped.
        for (i in 1..maxIndex) {
            when (bindingTypes[i]) {
                BINDING_NULL -> writer.writeTag(i)
                BINDING_LONG -> writer.writeLong(i, longs[i])
                BINDING_DOUBLE -> writer.writeDouble(i, doubles[i])
                BINDING_STRING -> writer.writeString(i, requireNotNull(strings[i]))
                BINDING_BLOB -> writer.writeBytes(i, requireNotNull(blobs[i]))
            }
        }
    }

    fun release() {
        synchronized(pool) {
            // Pool entries are keyed by capacity, so this replaces any pooled statement of the
            // same capacity.
            pool[capacity] = this
            // trim the pool down to 10 entries once it holds more than 15
            if (pool.size > 15) {
                // descendingKeySet runs from the largest capacity down, so the largest entries are
                // dropped; for example, 16 entries lose the 6 biggest.
                var removeSize = pool.size - 10
                val keySet = pool.descendingKeySet()
                val iterator = keySet.iterator()
                while (removeSize-- > 0) {
                    iterator.next()
                    iterator.remove()
                }
            }
        }
    }

    override fun writeTag(column: Int) {
        bindingTypes[column] = BINDING_NULL
    }

    override fun writeLong(column: Int, value: Long) {
        bindingTypes[column] = BINDING_LONG
        longs[column] = value
    }

    override fun writeDouble(column: Int, value: Double) {
        bindingTypes[column] = BINDING_DOUBLE
        doubles[column] = value
    }

    override fun writeString(column: Int, value: String) {
        bindingTypes[column] = BINDING_STRING
        strings[column] = value
    }

    override fun writeBytes(column: Int, value: ByteArray) {
        bindingTypes[column] = BINDING_BLOB
        blobs[column] = value
    }

    companion object {

        /** Released statements, keyed by capacity.
         */
        val pool = TreeMap<Int, SqlStatement>()

        /**
         * Takes a pooled statement with at least [outputCapacity] slots, or creates a new one.
         */
        fun obtain(outputCapacity: Int, query: String): SqlStatement {
            synchronized(pool) {
                // ceilingEntry picks the smallest pooled capacity that is at least outputCapacity.
                // For example, with 8 and 32 pooled, a request for 10 takes 32 and removes it from
                // the pool.
                val entry = pool.ceilingEntry(outputCapacity)
                if (entry != null) {
                    pool.remove(entry.key)
                    return entry.value.apply {
                        sql = query
                        maxIndex = outputCapacity
                    }
                }
            }
            // When no pooled entry fits, a statement of exactly the requested capacity is built.
            return SqlStatement(outputCapacity).apply {
                sql = query
                maxIndex = outputCapacity
            }
        }

        /**
         * These are the type codes stored in bindingTypes; 0, the array default, means unbound.
         */
        private const val BINDING_NULL = 1
        private const val BINDING_LONG = 2
        private const val BINDING_DOUBLE = 3
        private const val BINDING_STRING = 4
        private const val BINDING_BLOB = 5
    }
}
