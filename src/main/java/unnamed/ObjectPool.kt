/*
 * Fixed-capacity stack pool: release pushes into slot size and acquire pops the top, returning
 * null when empty.
 */
package unnamed

open class ObjectPool<T : Any>(max: Int) {
    val items: Array<Any?>
    var size: Int

    init {
        this.size = 0
        // Non-positive max logs and throws NullPointerException.
        if (max <= 0) {
            Logger.main.error("The max pool size must be > 0")
            throw NullPointerException()
        }
        this.items = arrayOfNulls<Any>(max)
    }

    open fun acquire(): T? {
        var i: Int = this.size
        if (i <= 0) {
            return null
        }
        val lastIndex = i - 1
        val t: T = this.items[lastIndex] as T
        this.items[lastIndex] = null
        this.size--
        return t
    }

    open fun release(element: T): Boolean {
        // An object already pooled, by identity, is refused; a full pool also returns false, e.g.
        // max 2 with size 2.
        for (i in 0 until this.size) {
            if (this.items[i] === element) {
                Logger.main.error("Already in the pool!")
                return false
            }
        }
        val index = this.size
        return if (index >= this.items.size) {
            false
        } else {
            this.items[index] = element
            this.size = index + 1
            true
        }
    }
}
