package unnamed

/**
 * Transforms a flat array of coordinates in place.
 */
interface PointTransformer : TimeConverter {

   fun transformPoints(points: FloatArray)
}
