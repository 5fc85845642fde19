/*
 * Builds a quarter-circle corner path whose arc fills the square of side 2·f·f2 from the origin,
 * starting at 180 degrees and sweeping 90, and records a matching shadow segment on the builder.
 */
package unnamed;

public final class ArcShapeDrawer extends ShapeDrawer {
    @Override
    public final void buildPath(PathBuilder pathBuilder, float f, float f2) {
        float f3 = f2 * f;
        pathBuilder.reset(f3, 180.0f, 90.0f);
        float size = f3 * 2.0f;
        PathBuilder.ArcSegment arc = new PathBuilder.ArcSegment(0.0f, 0.0f, size, size);
        arc.startAngle = 180.0f;
        arc.sweepAngle = 90.0f;
        pathBuilder.operations.add(arc);
        PathBuilder.ArcShadow shadow = new PathBuilder.ArcShadow(arc);
        float endAngle = 180.0f + 90.0f;
        // a negative sweep turns the shadow angles by half a circle
        boolean flipped = 90.0f < 0.0f;
        // With the positive sweep used here the flip branch is not taken, so the shadow connects
        // at 180 degrees and ends at 270.
        float endShadowAngle = flipped ? (180.0f + endAngle) % 360.0f : endAngle;
        pathBuilder.connectShadow(flipped ? (180.0f + 180.0f) % 360.0f : 180.0f);
        pathBuilder.shadows.add(shadow);
        pathBuilder.shadowAngle = endShadowAngle;
        double endDegrees = endAngle;
        // end point of the arc on its bounding oval
        pathBuilder.endX = (size - 0.0f) / 2.0f * (float) Math.cos(Math.toRadians(endDegrees)) + (0.0f + size) * 0.5f;
        pathBuilder.endY = (size - 0.0f) / 2.0f * (float) Math.sin(Math.toRadians(endDegrees)) + (0.0f + size) * 0.5f;
    }
}
