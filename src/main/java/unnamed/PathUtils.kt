/*
 * Replays a list of Compose vector PathNode commands as drawing calls on a Compose Path. It tracks
 * the pen position, the last control point and the start of the current subpath, so that relative,
 * smooth (reflective) and close commands can be resolved. Elliptical arcs go to arcTo. arcTo finds
 * the ellipse centre in a space where the ellipse is a unit circle, derives start and sweep
 * angles, and emits one cubic Bézier per started 45 degrees of sweep. drawPath clears the path
 * first but keeps its fill type.
 */
package unnamed

import androidx.compose.ui.graphics.Path as GraphicsPath
import androidx.compose.ui.graphics.vector.PathNode as PathCommand
import kotlin.math.atan2
import kotlin.math.sqrt

object PathUtils {

    /**
     * Appends an elliptical arc from (x0, y0) to (x, y) as cubic curves. r1 and r2 are the x and y
     * radii, and xAxisRotation is in degrees. The path's current point is assumed to already be at
     * (x0, y0).
     */
    @Suppress("LongParameterList")
    fun arcTo(
        path: GraphicsPath,
        x0: Double,
        y0: Double,
        x: Double,
        y: Double,
        r1: Double,
        r2: Double,
        xAxisRotation: Double,
        largeArcFlag: Boolean,
        sweepFlag: Boolean) {

        // Converts degrees to radians; for example, 90 becomes π/2.
        val phi = xAxisRotation / 180 * Math.PI
        val cosPhi = Math.cos(phi)
        val sinPhi = Math.sin(phi)

        // Both end points are rotated by −phi and divided by the radii, turning the ellipse into a
        // unit circle so the centre can be found with circle geometry.
        val x1 = (x0 * cosPhi + y0 * sinPhi) / r1
        val y1 = (-x0 * sinPhi + y0 * cosPhi) / r2
        val x2 = (x * cosPhi + y * sinPhi) / r1
        val y2 = (-x * sinPhi + y * cosPhi) / r2
        val dx = x1 - x2
        val dy = y1 - y2

        val mx = (x1 + x2) / 2.0
        val my = (y1 + y2) / 2.0
        val squareSum = dx * dx + dy * dy

        // Identical end points give a zero chord. Returning here skips the arc and avoids dividing
        // by zero in the radicant.
        if (squareSum == 0.0) {
            return
        }

        val rx1 = r1
        val rx2 = r2

        // With chord length d = √squareSum, the centre lies √(1 − d²/4) from the chord midpoint.
        // Dividing by d gives √(1/d² − 1/4), which is this radicant. For example, d = 1 gives
        // 0.75. The radicant is negative when d > 2, meaning the chord is longer than the unit
        // circle's diameter.
        val radicant = 1.0 / squareSum - 0.25
        if (radicant < 0) {
            // The radii are too small to reach the end point: scale them up and retry.
            val scale = (sqrt(squareSum) / 1.99999).toFloat()
            arcTo(path, x0, y0, x, y, r1 * scale, r2 * scale, xAxisRotation, largeArcFlag, sweepFlag)
            return
        }

        val radicantSqrt = sqrt(radicant)

        // The chord vector is scaled by the centre-offset factor. Swapping and negating its
        // components at the next step gives the perpendicular from the midpoint to the centre.
        @Suppress("LocalVariableName")
        val _x = radicantSqrt * dx
        @Suppress("LocalVariableName")
        val _y = radicantSqrt * dy

        val cx: Double
        val cy: Double

        // There are two candidate centres. Matching large-arc and sweep flags select one side of
        // the chord and differing flags select the other, which chooses among the four possible
        // arcs.
        if (largeArcFlag == sweepFlag) {
            cx = mx - _y
            cy = my + _x
        } else {
            cx = mx + _y
            cy = my - _x
        }

        // Compute start/sweep angles
        val startAngle = atan2(y1 - cy, x1 - cx)

        // The sweep is forced to the direction sweepFlag asks for by adding or subtracting a full
        // turn. For example, a raw −π/2 with sweepFlag true becomes 3π/2.
        var sweepAngle = atan2(y2 - cy, x2 - cx) - startAngle
        if (sweepFlag != (sweepAngle >= 0)) {
            if (sweepAngle > 0) {
                sweepAngle -= Math.PI * 2
            } else {
                sweepAngle += Math.PI * 2
            }
        }

        // The centre is scaled back by the radii and rotated by +phi into path coordinates. In a
        // recursive call these are the enlarged radii.
        val modifiedCx = cx * rx1
        val modifiedCy = cy * rx2
        val tcx = modifiedCx * cosPhi - modifiedCy * sinPhi
        val tcy = modifiedCy * cosPhi + modifiedCx * sinPhi

        // Each segment covers at most π/4. For example, a sweep of 3π/2 gives ceil(6) = 6
        // segments, and a sweep of 0.1 gives 1.
        val numberSegments = Math.ceil(Math.abs(sweepAngle * 4 / Math.PI)).toInt()

        // The first curve starts from the given start point rather than a recomputed one, so it
        // joins the existing path exactly.
        var currentP1X = x0
        var currentP1Y = y0

        var eta1 = startAngle
        val sinEta1 = Math.sin(startAngle)
        val cosEta1 = Math.cos(startAngle)
        // (p1dx, p1dy) is the derivative of the ellipse parametrisation at eta1; it fixes the
        // tangent direction of the first control point.
        var p1dx = -rx1 * cosPhi * sinEta1 - rx2 * sinPhi * cosEta1
        var p1dy = -rx1 * sinPhi * sinEta1 + rx2 * cosPhi * cosEta1

        val anglePerSegment = sweepAngle / numberSegments
        for (i in 0 until numberSegments) {
            val eta2 = eta1 + anglePerSegment
            val sinEta2 = Math.sin(eta2)
            val cosEta2 = Math.cos(eta2)
            val p2x = tcx + rx1 * cosPhi * cosEta2 - rx2 * sinPhi * sinEta2
            val p2y = tcy + rx1 * sinPhi * cosEta2 + rx2 * cosPhi * sinEta2
            val p2dx = -rx1 * cosPhi * sinEta2 - rx2 * sinPhi * cosEta2
            val p2dy = -rx1 * sinPhi * sinEta2 + rx2 * cosPhi * cosEta2

            // hx is the control-arm length for a cubic approximating an elliptical arc of angle Δ
            // = eta2 − eta1, computed as sin Δ · (√(4 + 3·tan²(Δ/2)) − 1) / 3.
            val t = Math.tan((eta2 - eta1) / 2)
            val hx = Math.sin(eta2 - eta1) * (sqrt(4 + 3 * t * t) - 1) / 3

            val p1RelToEndX = p1dx * hx
            val p1RelToEndY = p1dy * hx

            val p2RelToEndX = p2dx * hx
            val p2RelToEndY = p2dy * hx

            // The control points lie along the tangents: start + hx·derivative at eta1, and end −
            // hx·derivative at eta2.
            path.cubicTo(
                (currentP1X + p1RelToEndX).toFloat(),
                (currentP1Y + p1RelToEndY).toFloat(),
                (p2x - p2RelToEndX).toFloat(),
                (p2y - p2RelToEndY).toFloat(),
                p2x.toFloat(),
                p2y.toFloat()
            )
            // This segment's end point and derivative become the next segment's start values.
            currentP1X = p2x
            currentP1Y = p2y
            eta1 = eta2
            p1dx = p2dx
            p1dy = p2dy
        }
    }


    /**
     * Rebuilds path from commands. An empty list leaves the path empty, with its fill type kept.
     */
    @Suppress("LongMethod")
    fun drawPath(commands: List<PathCommand>, path: GraphicsPath) {

        var currentX = 0f
        var currentY = 0f
        var ctrlPointX = 0f
        var ctrlPointY = 0f
        var currentSegmentStartX = 0f
        var currentSegmentStartY = 0f

        // The fill type is read before rewind and set again afterwards, so it stays as it was.
        val fillType = path.fillType
        path.rewind()
        path.fillType = fillType

        // lastSegmentCommand starts as the first command itself. A leading S/s or T/t is therefore
        // tested against itself; the stored control point is then still (0, 0).
        var lastSegmentCommand: PathCommand = if (commands.isNotEmpty()) {
            commands[0]
        } else {
            PathCommand.Close
        }

        for (seg in commands) {
            when (seg) {
                is PathCommand.RelativeMoveTo -> {
                    // A move also starts a new subpath, whose start point Close later returns to.
                    currentX += seg.dx
                    currentY += seg.dy
                    path.relativeMoveTo(seg.dx, seg.dy)
                    currentSegmentStartX = currentX
                    currentSegmentStartY = currentY
                }

                is PathCommand.MoveTo -> {
                    currentX = seg.x
                    currentY = seg.y
                    path.moveTo(currentX, currentY)
                    currentSegmentStartX = currentX
                    currentSegmentStartY = currentY
                }

                is PathCommand.LineTo -> {
                    currentY = seg.y
                    currentX = seg.x
                    path.lineTo(currentX, currentY)
                }

                is PathCommand.RelativeHorizontalTo -> {
                    // Horizontal and vertical commands change only one coordinate, so the other
                    // keeps the pen value.
                    currentX += seg.dx
                    path.relativeLineTo(seg.dx, 0f)
                }

                is PathCommand.HorizontalTo -> {
                    currentX = seg.x
                    path.lineTo(currentX, currentY)
                }

                is PathCommand.RelativeVerticalTo -> {
                    currentY += seg.dy
                    path.relativeLineTo(0f, seg.dy)
                }

                is PathCommand.VerticalTo -> {
                    currentY = seg.y
                    path.lineTo(currentX, currentY)
                }

                is PathCommand.RelativeLineTo -> {
                    currentX += seg.dx
                    currentY += seg.dy
                    path.relativeLineTo(seg.dx, seg.dy)
                }

                is PathCommand.RelativeCurveTo -> {
                    // The second control point is stored in absolute terms for a later S/s
                    // reflection, and the end point becomes the pen. For example, with the pen at
                    // x = 10, dx2 = 5 and dx3 = 8 give ctrlPointX 15 and currentX 18.
                    ctrlPointX = currentX + seg.dx2
                    ctrlPointY = currentY + seg.dy2
                    val reflectiveCtrlPointX = currentX + seg.dx3
                    val reflectiveCtrlPointY = currentY + seg.dy3
                    path.relativeCubicTo(seg.dx1, seg.dy1, seg.dx2, seg.dy2, seg.dx3, seg.dy3)
                    currentX = reflectiveCtrlPointX
                    currentY = reflectiveCtrlPointY
                }

                is PathCommand.RelativeQuadTo -> {
                    // The same bookkeeping as the relative cubic, but the quad's single control
                    // point is the one kept for T/t.
                    ctrlPointX = currentX + seg.dx1
                    ctrlPointY = currentY + seg.dy1
                    val reflectiveCtrlPointX = currentX + seg.dx2
                    val reflectiveCtrlPointY = currentY + seg.dy2
                    path.relativeQuadraticTo(seg.dx1, seg.dy1, seg.dx2, seg.dy2)
                    currentX = reflectiveCtrlPointX
                    currentY = reflectiveCtrlPointY
                }

                is PathCommand.CurveTo -> {
                    // Only the second control point is kept, because a following S reflects that
                    // one.
                    ctrlPointX = seg.x2
                    ctrlPointY = seg.y2
                    currentX = seg.x3
                    currentY = seg.y3
                    path.cubicTo(seg.x1, seg.y1, seg.x2, seg.y2, seg.x3, seg.y3)
                }

                is PathCommand.QuadTo -> {
                    ctrlPointX = seg.x1
                    ctrlPointY = seg.y1
                    currentX = seg.x2
                    currentY = seg.y2
                    path.quadraticTo(seg.x1, seg.y1, seg.x2, seg.y2)
                }

                is PathCommand.RelativeReflectiveCurveTo -> {
                    val reflectiveCtrlPointX: Float
                    val reflectiveCtrlPointY: Float
                    // The reflected first control point, relative to the pen, is pen − last
                    // control. For example, pen (10, 0) and last control (6, 0) give (4, 0), which
                    // is (14, 0) in absolute terms.
                    if (lastSegmentCommand.isCurve) {
                        reflectiveCtrlPointX = currentX - ctrlPointX
                        reflectiveCtrlPointY = currentY - ctrlPointY
                    } else {
                        // If there is no previous command or if the previous command was not a C, c, S
                        // or s, assume the first control point is coincident with the
                        // current point.
                        reflectiveCtrlPointX = 0f
                        reflectiveCtrlPointY = 0f
                    }
                    // The second control point is stored in absolute form before the pen moves, so
                    // the next S/s can reflect it.
                    ctrlPointX = currentX + seg.dx1
                    ctrlPointY = currentY + seg.dy1
                    val targetPointX = currentX + seg.dx2
                    val targetPointY = currentY + seg.dy2
                    path.relativeCubicTo(
                        reflectiveCtrlPointX,
                        reflectiveCtrlPointY,
                        seg.dx1,
                        seg.dy1,
                        seg.dx2,
                        seg.dy2
                    )
                    currentX = targetPointX
                    currentY = targetPointY
                }

                is PathCommand.ReflectiveCurveTo -> {
                    if (lastSegmentCommand.isCurve) {
                        // Absolute reflection is 2·pen − last control; for example, pen (10, 0)
                        // and control (6, 0) give (14, 0).
                        ctrlPointX = 2 * currentX - ctrlPointX
                        ctrlPointY = 2 * currentY - ctrlPointY
                    } else {
                        ctrlPointX = currentX
                        ctrlPointY = currentY
                    }
                    val targetPointX = seg.x2
                    val targetPointY = seg.y2
                    path.cubicTo(ctrlPointX, ctrlPointY, seg.x1, seg.y1, seg.x2, seg.y2)
                    // The stored control point is replaced only after the call, because the
                    // reflected one was needed for it.
                    ctrlPointX = seg.x1
                    ctrlPointY = seg.y1
                    currentX = targetPointX
                    currentY = targetPointY
                }

                is PathCommand.RelativeReflectiveQuadTo -> {
                    // This is the quad counterpart of the relative cubic reflection, using the
                    // single quad control point.
                    val relativeCtrlPointX = if (lastSegmentCommand.isQuad) {
                        currentX - ctrlPointX
                    } else {
                        // If there is no previous command or if the previous command was not a Q, q, T
                        // or t, assume the control point is coincident with the current point.
                        0f
                    }
                    val relativeCtrlPointY = if (lastSegmentCommand.isQuad) {
                        currentY - ctrlPointY
                    } else {
                        // If there is no previous command or if the previous command was not a Q, q, T
                        // or t, assume the control point is coincident with the current point.
                        0f
                    }
                    // The absolute control point actually used is kept so that a chain of T/t
                    // commands keeps reflecting it.
                    val absoluteCtrlPointX = currentX + relativeCtrlPointX
                    val absoluteCtrlPointY = currentY + relativeCtrlPointY
                    val targetPointX = currentX + seg.dx
                    val targetPointY = currentY + seg.dy
                    path.relativeQuadraticTo(
                        relativeCtrlPointX,
                        relativeCtrlPointY,
                        seg.dx,
                        seg.dy
                    )
                    ctrlPointX = absoluteCtrlPointX
                    ctrlPointY = absoluteCtrlPointY
                    currentX = targetPointX
                    currentY = targetPointY
                }

                is PathCommand.ReflectiveQuadTo -> {
                    if (lastSegmentCommand.isQuad) {
                        ctrlPointX = 2 * currentX - ctrlPointX
                        ctrlPointY = 2 * currentY - ctrlPointY
                    } else {
                        ctrlPointX = currentX
                        ctrlPointY = currentY
                    }
                    // ctrlPointX/Y keep the control point just used, which the next T reflects
                    // again.
                    path.quadraticTo(ctrlPointX, ctrlPointY, seg.x, seg.y)
                    currentX = seg.x
                    currentY = seg.y
                }

                is PathCommand.RelativeArcTo -> {
                    // The arc end is made absolute and held in ctrlPointX/Y, then becomes the pen.
                    // arcTo always receives absolute start and end points.
                    ctrlPointX = currentX + seg.arcStartDx
                    ctrlPointY = currentY + seg.arcStartDy
                    arcTo(
                        path,
                        currentX.toDouble(),
                        currentY.toDouble(),
                        ctrlPointX.toDouble(),
                        ctrlPointY.toDouble(),
                        seg.horizontalEllipseRadius.toDouble(),
                        seg.verticalEllipseRadius.toDouble(),
                        seg.theta.toDouble(),
                        seg.isMoreThanHalf,
                        seg.isPositiveArc
                    )
                    currentX = ctrlPointX
                    currentY = ctrlPointY
                }

                is PathCommand.ArcTo -> {
                    // The absolute arc passes its end point straight through. After any arc,
                    // lastSegmentCommand is no curve or quad, so a following S or T does not
                    // reflect.
                    ctrlPointX = seg.arcStartX
                    ctrlPointY = seg.arcStartY
                    arcTo(
                        path,
                        currentX.toDouble(),
                        currentY.toDouble(),
                        ctrlPointX.toDouble(),
                        ctrlPointY.toDouble(),
                        seg.horizontalEllipseRadius.toDouble(),
                        seg.verticalEllipseRadius.toDouble(),
                        seg.theta.toDouble(),
                        seg.isMoreThanHalf,
                        seg.isPositiveArc
                    )
                    currentX = ctrlPointX
                    currentY = ctrlPointY
                }

                is PathCommand.Close -> {
                    // Close returns the pen and the stored control point to the subpath start
                    // recorded by the last move. Without an earlier move, that start is (0, 0).
                    path.close()
                    ctrlPointX = currentSegmentStartX
                    ctrlPointY = currentSegmentStartY
                    currentX = ctrlPointX
                    currentY = ctrlPointY
                }

                else -> {
                    // Any PathNode type not handled above is rejected with an exception.
                    throw NoWhenBranchMatchedException()
                    return
                }
            }
            // Recorded after the command is handled, so the next S/s/T/t looks at the command just
            // drawn.
            lastSegmentCommand = seg
        }
    }
}
