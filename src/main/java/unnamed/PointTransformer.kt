/*
 * A TimeConverter that also transforms a float array of points.
 */
package unnamed

internal interface PointTransformer : TimeConverter {

   fun transformPoints(points: FloatArray)
}
