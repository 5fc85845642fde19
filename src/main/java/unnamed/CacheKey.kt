/*
 * Keys compare, hash and print only by their cacheKey string, so different subclasses sharing a
 * string are equal.
 */
package unnamed

abstract class CacheKey {
	abstract val cacheKey: String

	abstract fun load(): Any?

	final override fun equals(other: Any?): Boolean {
		return this === other || (other is CacheKey && this.cacheKey == other.cacheKey)
	}

	final override fun hashCode(): Int = cacheKey.hashCode()

	final override fun toString(): String = "${CacheKey::class.simpleName}(cacheKey=$cacheKey)"
}
