/*
 * Holds one PoolAllocator and one ByteBufferPool, created when the object loads.
 */
package unnamed

object DefaultInstances
{
    @JvmField
    val poolAllocator: PoolAllocator = PoolAllocator()
    @JvmField
    val byteBufferPool: ByteBufferPool = ByteBufferPool()
}
