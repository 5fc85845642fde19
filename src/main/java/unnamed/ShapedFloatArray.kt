/*
 * Allocates a zero-filled float buffer whose length is the product of all the shape's dimensions.
 */
package unnamed

public class ShapedFloatArray
public constructor(shape: IntArray) {

    public var shape: IntArray

    public var data: FloatArray

    public var size: Int

    init {
        this.shape = shape
        if (shape.isEmpty()) {
            // An empty shape is rejected before anything is allocated.
            Failures.throwUnsupported("Empty array can't be reduced.")
            throw NullPointerException()
        }
        var size = shape[0]
        // Example: shape [2, 3, 4] gives size 24, and any zero dimension gives an empty buffer.
        for (i in 1..shape.size - 1) {
        size *= shape[i]
        }
        this.size = size
        this.data = FloatArray(size)
    }

    public class ShapeMarker
}
