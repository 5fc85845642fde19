package unnamed

import androidx.compose.runtime.MutableState

interface MutableLongState2 : LazyValue2, MutableState<Long> {
    /**
     * Bridges the boxed value property to the primitive getLong and setLong.
     */
    override var value: Long
        get() = getLong()
        set(value) = setLong(value)

    fun getLong(): Long
    fun setLong(value: Long)
}
