/*
 * Abstract indexed list of Float values that can be copied, reset and written in place.
 */
package unnamed

abstract class FloatList {

    abstract fun getFloat(index:Int): Float
    abstract fun size(): Int
    abstract fun copy(): FloatList
    abstract fun reset()
    abstract fun setValue(value:Float, index:Int)
}
