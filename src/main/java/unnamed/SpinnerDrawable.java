/*
 * Draws an animated progress ring: a trimmed arc over a backing circle, optionally capped by an
 * arrow. A repeating ValueAnimator from 0 to 1, whose listeners receive this drawable and the
 * shared SpinnerState, supplies the progress values. applyAnimationStep maps a progress value to
 * the trim and rotation fields, and draw reads those fields. start snapshots the current arc, so a
 * visible arc first collapses in a shorter finishing run; stop cancels the animator and zeroes
 * every value.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

public final class SpinnerDrawable extends Drawable implements Animatable {
    public static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public static final int[] DEFAULT_COLORS = {-16777216};
    public static final EasingInterpolator MATERIAL_INTERPOLATOR = new EasingInterpolator();
    public final ValueAnimator animator;
    /**
     * Switches applyAnimationStep to the collapsing path; start sets it whenever the arc is
     * visible.
     */
    public boolean finishing;
    /**
     * Added to progress before the sum is scaled by 216 degrees to give the canvas rotation.
     */
    public float groupRotation;
    public final Resources resources;
    /**
     * Canvas rotation in degrees about the bounds center, separate from state.rotation, which is
     * measured in turns.
     */
    public float rotation;
    public final SpinnerState state;

    public SpinnerDrawable(Context context) {
        context.getClass();
        this.resources = context.getResources();
        SpinnerState spinnerState = new SpinnerState();
        this.state = spinnerState;
        spinnerState.colors = DEFAULT_COLORS;
        // colors must be assigned before setColorIndex runs, because it reads the array.
        spinnerState.setColorIndex(0);
        spinnerState.strokeWidth = 2.5f;
        spinnerState.strokePaint.setStrokeWidth(2.5f);
        invalidateSelf();
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener(new DrawableAnimationListener(this, spinnerState));
        animator.setRepeatCount(-1);
        animator.setRepeatMode(1);
        animator.setInterpolator(LINEAR_INTERPOLATOR);
        animator.addListener(new SpinnerAnimatorListener(this, spinnerState));
        this.animator = animator;
    }

    /**
     * Keeps the current color until progress passes 0.75. After that it blends each ARGB channel
     * linearly toward the next color in the list, wrapping to the first color after the last. At
     * progress 0.875 the fraction is 0.5, so a red channel going from 0 to 200 becomes 100.
     */
    public static void updateArcColor(float progress, SpinnerState spinnerState) {
        if (progress > 0.75f) {
            float fraction = (progress - 0.75f) / 0.25f;
            int[] colors = spinnerState.colors;
            int index = spinnerState.colorIndex;
            int startColor = colors[index];
            int endColor = colors[(index + 1) % colors.length];
            int startAlpha = (startColor >> 24) & 255;
            int startRed = (startColor >> 16) & 255;
            int startGreen = (startColor >> 8) & 255;
            int startBlue = startColor & 255;
            spinnerState.currentColor = (startBlue + ((int) (((float) ((endColor & 255) - startBlue)) * fraction))) | ((startAlpha + ((int) (((float) (((endColor >> 24) & 255) - startAlpha)) * fraction))) << 24) | ((startRed + ((int) (((float) (((endColor >> 16) & 255) - startRed)) * fraction))) << 16) | ((startGreen + ((int) (((float) (((endColor >> 8) & 255) - startGreen)) * fraction))) << 8);
            return;
        }
        spinnerState.currentColor = spinnerState.colors[spinnerState.colorIndex];
    }

    /**
     * In finishing mode the color blends, trimStart slides toward endTrim minus 0.01 and rotation
     * heads toward the next whole step. Otherwise the arc's head grows during the first half and
     * its tail catches up in the second. Progress 1.0 is ignored on that path unless force is set.
     */
    public final void applyAnimationStep(float progress, SpinnerState spinnerState, boolean force) {
        if (this.finishing) {
            updateArcColor(progress, spinnerState);
            float rotationSnapshot = spinnerState.rotationSnapshot;
            // Takes the next step above the snapshot in units of 0.8; a snapshot of 1.0 gives
            // floor(1.25) + 1 = 2.
            float targetRotation = (float) (Math.floor((double) (rotationSnapshot / 0.8f)) + 1.0d);
            float startTrim = spinnerState.startTrimSnapshot;
            float endTrim = spinnerState.endTrimSnapshot;
            // With startTrim 0.2 and endTrim 0.8, progress 0.5 gives 0.495, and progress 1 leaves
            // a 0.01 arc ending at 0.8.
            spinnerState.trimStart = ((endTrim - 0.01f) - startTrim) * progress + startTrim;
            spinnerState.trimEnd = endTrim;
            spinnerState.rotation = MathHelpers.interpolate(targetRotation, rotationSnapshot, progress, rotationSnapshot);
            return;
        }
        if (progress == 1.0f && !force) {
            return;
        }
        float rotationSnapshot = spinnerState.rotationSnapshot;
        float startTrim = spinnerState.startTrimSnapshot;
        LookupInterpolator interpolator = MATERIAL_INTERPOLATOR;
        float endTrim;
        if (progress < 0.5f) {
            // The head leads: the arc length is 0.01 plus 0.79 times the eased value, while the
            // tail stays at the snapshot.
            endTrim = startTrim + ((interpolator.getInterpolation(progress / 0.5f) * 0.79f) + 0.01f);
        } else {
            endTrim = startTrim + 0.79f;
            // The tail catches up: the head stays 0.79 ahead of the snapshot, and the gap shrinks
            // as the eased value rises.
            startTrim = endTrim - (((1.0f - interpolator.getInterpolation((progress - 0.5f) / 0.5f)) * 0.79f) + 0.01f);
        }
        // Adds 0.21 of a turn over a full cycle, so a snapshot of 0.4 reaches 0.61 at progress 1.
        float newRotation = (0.20999998f * progress) + rotationSnapshot;
        // With groupRotation 0, progress 0.5 gives 108 degrees.
        float newGroupRotation = (progress + this.groupRotation) * 216.0f;
        spinnerState.trimStart = startTrim;
        spinnerState.trimEnd = endTrim;
        spinnerState.rotation = newRotation;
        this.rotation = newGroupRotation;
    }

    /**
     * Scales every size by display density; at density 2 the large preset gives a 22 px ring
     * offset, a 6 px stroke and a 24 by 12 arrow. It also resets the color index to 0.
     */
    public final void setStrokeAndSize(float centerRadius, float strokeWidth, float arrowWidth, float arrowHeight) {
        float density = this.resources.getDisplayMetrics().density;
        float scaledStroke = strokeWidth * density;
        SpinnerState spinnerState = this.state;
        spinnerState.strokeWidth = scaledStroke;
        spinnerState.strokePaint.setStrokeWidth(scaledStroke);
        spinnerState.ringOffset = centerRadius * density;
        spinnerState.setColorIndex(0);
        // The arrow sizes are truncated to whole pixels, so 5 at density 1.5 becomes 7.
        spinnerState.arrowWidth = (int) (arrowWidth * density);
        spinnerState.arrowHeight = (int) (arrowHeight * density);
    }

    public final void setSizeType(int size) {
        // Size 0 selects the larger preset; every other value selects the smaller one.
        if (size == 0) {
            setStrokeAndSize(11.0f, 3.0f, 12.0f, 6.0f);
        } else {
            setStrokeAndSize(7.5f, 2.5f, 10.0f, 5.0f);
        }
        invalidateSelf();
    }

    /**
     * Everything is drawn inside a save/restore pair, after the whole canvas is rotated by
     * this.rotation about the bounds center.
     */
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.save();
        canvas.rotate(this.rotation, bounds.exactCenterX(), bounds.exactCenterY());
        SpinnerState spinnerState = this.state;
        Paint strokePaint = spinnerState.strokePaint;
        RectF arcBounds = spinnerState.arcBounds;
        float ringOffset = spinnerState.ringOffset;
        // The radius reaches the center of the stroke; a ringOffset of 22 with a stroke of 6 gives
        // 25.
        float radius = (spinnerState.strokeWidth / 2.0f) + ringOffset;
        if (ringOffset <= 0.0f) {
            // Without a positive offset, the ring is fitted to the bounds, leaving room for the
            // wider of half the arrow and half the stroke. For example, bounds of 100 by 80 with
            // an arrow of 24 and a stroke of 6 give 40 - 12 = 28.
            radius = (Math.min(bounds.width(), bounds.height()) / 2.0f) - Math.max((spinnerState.arrowWidth * spinnerState.arrowScale) / 2.0f, spinnerState.strokeWidth / 2.0f);
        }
        arcBounds.set(bounds.centerX() - radius, bounds.centerY() - radius, bounds.centerX() + radius, bounds.centerY() + radius);
        float trimStart = spinnerState.trimStart;
        float stateRotation = spinnerState.rotation;
        // Trims and rotation are fractions of a turn. For example, trimStart 0.1, trimEnd 0.6 and
        // rotation 0.25 start the arc at 126 degrees with a 180-degree sweep.
        float startAngle = (trimStart + stateRotation) * 360.0f;
        float sweepAngle = ((spinnerState.trimEnd + stateRotation) * 360.0f) - startAngle;
        strokePaint.setColor(spinnerState.currentColor);
        strokePaint.setAlpha(spinnerState.alpha);
        float inset = spinnerState.strokeWidth / 2.0f;
        // The backing circle is drawn half a stroke inside the ring, then the rectangle is
        // restored for the arc.
        arcBounds.inset(inset, inset);
        canvas.drawCircle(arcBounds.centerX(), arcBounds.centerY(), arcBounds.width() / 2.0f, spinnerState.circlePaint);
        float outset = -inset;
        arcBounds.inset(outset, outset);
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, strokePaint);
        Paint arrowPaint = spinnerState.arrowPaint;
        if (spinnerState.showArrow) {
            Path arrowPath = spinnerState.arrowPath;
            // The path is created on first use and reset afterwards, so a single Path is reused
            // across frames.
            if (arrowPath == null) {
                Path newPath = new Path();
                spinnerState.arrowPath = newPath;
                newPath.setFillType(Path.FillType.EVEN_ODD);
            } else {
                arrowPath.reset();
            }
            float arcRadius = Math.min(arcBounds.width(), arcBounds.height()) / 2.0f;
            float halfArrow = (spinnerState.arrowWidth * spinnerState.arrowScale) / 2.0f;
            spinnerState.arrowPath.moveTo(0.0f, 0.0f);
            spinnerState.arrowPath.lineTo(((float) spinnerState.arrowWidth) * spinnerState.arrowScale, 0.0f);
            spinnerState.arrowPath.lineTo((((float) spinnerState.arrowWidth) * spinnerState.arrowScale) / 2.0f, ((float) spinnerState.arrowHeight) * spinnerState.arrowScale);
            // The triangle is built at the origin, then moved to the ring's rightmost point,
            // centered on it horizontally and pushed down by half the stroke.
            spinnerState.arrowPath.offset((arcBounds.centerX() + arcRadius) - halfArrow, arcBounds.centerY() + (spinnerState.strokeWidth / 2.0f));
            spinnerState.arrowPath.close();
            arrowPaint.setColor(spinnerState.currentColor);
            arrowPaint.setAlpha(spinnerState.alpha);
            canvas.save();
            // Rotating by the arc's end angle carries the arrow from zero degrees to the head of
            // the arc.
            canvas.rotate(startAngle + sweepAngle, arcBounds.centerX(), arcBounds.centerY());
            canvas.drawPath(spinnerState.arrowPath, arrowPaint);
            canvas.restore();
        }
        canvas.restore();
    }

    public int getAlpha() {
        return this.state.alpha;
    }

    public int getOpacity() {
        return -3;
    }

    public boolean isRunning() {
        return this.animator.isRunning();
    }

    /**
     * Alpha is applied to the arc and the arrow at draw time, overriding the alpha of their
     * colors.
     */
    public void setAlpha(int alpha) {
        this.state.alpha = alpha;
        invalidateSelf();
    }

    /**
     * Only the stroke paint takes the filter.
     */
    public void setColorFilter(ColorFilter colorFilter) {
        this.state.strokePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    /**
     * Snapshots the current arc so the run starts from it. A visible arc, where trimEnd differs
     * from trimStart, triggers the 666 ms finishing run; an empty arc resets the state and runs
     * the 1332 ms cycle.
     */
    public void start() {
        Animator valueAnimator = this.animator;
        // Cancelling first means a call made while running does not overlap runs.
        valueAnimator.cancel();
        SpinnerState spinnerState = this.state;
        float trimStart = spinnerState.trimStart;
        spinnerState.startTrimSnapshot = trimStart;
        float trimEnd = spinnerState.trimEnd;
        spinnerState.endTrimSnapshot = trimEnd;
        spinnerState.rotationSnapshot = spinnerState.rotation;
        if (trimEnd != trimStart) {
            this.finishing = true;
            valueAnimator.setDuration(666);
            valueAnimator.start();
            return;
        }
        spinnerState.setColorIndex(0);
        spinnerState.startTrimSnapshot = 0.0f;
        spinnerState.endTrimSnapshot = 0.0f;
        spinnerState.rotationSnapshot = 0.0f;
        spinnerState.trimStart = 0.0f;
        spinnerState.trimEnd = 0.0f;
        spinnerState.rotation = 0.0f;
        valueAnimator.setDuration(1332);
        valueAnimator.start();
    }

    /**
     * Returns the drawable to its initial look: no canvas rotation, no arrow, the first color and
     * an empty arc.
     */
    public void stop() {
        this.animator.cancel();
        this.rotation = 0.0f;
        SpinnerState spinnerState = this.state;
        if (spinnerState.showArrow) {
            spinnerState.showArrow = false;
        }
        spinnerState.setColorIndex(0);
        spinnerState.startTrimSnapshot = 0.0f;
        spinnerState.endTrimSnapshot = 0.0f;
        spinnerState.rotationSnapshot = 0.0f;
        spinnerState.trimStart = 0.0f;
        spinnerState.trimEnd = 0.0f;
        spinnerState.rotation = 0.0f;
        invalidateSelf();
    }

    /**
     * Mutable drawing state shared by the drawable and its animator listeners; the snapshot fields
     * hold the arc as it was when start ran.
     */
    public static final class SpinnerState {
        public int alpha;
        public final RectF arcBounds = new RectF();
        public final Paint arrowPaint;
        public Path arrowPath;
        /**
         * Multiplies both the arrow's size and the room that draw reserves for the arrow.
         */
        public float arrowScale;
        public int arrowHeight;
        public int arrowWidth;
        public float rotationSnapshot;
        public boolean showArrow;
        public final Paint strokePaint;
        public float startTrimSnapshot;
        public final Paint circlePaint;
        public int[] colors;
        public int colorIndex;
        public int currentColor;
        public float endTrimSnapshot;
        /**
         * Distance in pixels from the center to the ring; a value of zero or less makes draw size
         * the ring from the bounds.
         */
        public float ringOffset;
        public float trimStart = 0.0f;
        public float trimEnd = 0.0f;
        public float rotation = 0.0f;
        public float strokeWidth = 5.0f;

        public SpinnerState() {
            Paint stroke = new Paint();
            this.strokePaint = stroke;
            this.arrowScale = 1.0f;
            Paint arrow = new Paint();
            this.arrowPaint = arrow;
            this.alpha = 255;
            Paint circle = new Paint();
            this.circlePaint = circle;
            stroke.setStrokeCap(Paint.Cap.SQUARE);
            stroke.setAntiAlias(true);
            stroke.setStyle(Paint.Style.STROKE);
            arrow.setStyle(Paint.Style.FILL);
            arrow.setAntiAlias(true);
            circle.setColor(0);
        }

        /**
         * index must lie within colors, and colors must already be set.
         */
        public void setColorIndex(int index) {
            this.colorIndex = index;
            this.currentColor = this.colors[index];
        }
    }

}
