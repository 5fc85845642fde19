/*
 * Compose state of Long whose value property reads and writes through the primitive getLong and
 * setLong.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

interface MutableLongState2 : State<Long>, MutableState<Long> {
    override var value: Long
        get() = getLong()
        set(value) = setLong(value)

    fun getLong(): Long
    fun setLong(value: Long)
}
