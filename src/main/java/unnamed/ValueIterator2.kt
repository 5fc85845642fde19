package unnamed

class ValueIterator2<K, V> : KeyValueBufferIterator<K, V, V>() {
    override fun next(): V {
        // Keys and values alternate in the buffer; the value follows its key.
        val current = index
        // Steps past both the key and its value.
        index = current + 2
        return buffer[current + 1] as V
    }
}
