/*
 * Pairs a shape with a flat float buffer holding one value per element; shape [2, 3] gives
 * capacity 6.
 */
package unnamed

/** A row-major float tensor of the given [shape], as [TensorMath] works on it. */
class Tensor(var shape: IntArray) {
    var capacity = shape.fold(1) { product, dim -> product * dim }
    var data = FloatArray(capacity)
}
