/*
 * Wraps one content view and draws it as two halves that fold about the center line, to animate a
 * page flip. endAngle rotates the second half and is driven by the ObjectAnimator through
 * END_ANGLE. setEndAngle passes the same angle to nextLayout as its startAngle, which rotates that
 * layout's first half, so chained pages turn together. Angles are radians clamped to 0..π, and the
 * rest state is endAngle 0 with startAngle π. onLayout builds the half rectangles and shadow
 * gradients. dispatchDraw clips, rotates through applyRotation and shades each half, and the
 * parent FlipView is notified when the end angle crosses π/2.
 */
package flipboard.flip;

import android.animation.ObjectAnimator;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.Property;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import unnamed.AdLifecycle;

public final class FlipLayout extends FrameLayout implements AdLifecycle {
    public final View content;
    public final boolean drawBackground;
    public final Rect firstHalfRect;
    public final Rect secondHalfRect;
    public final Camera camera;
    public final Matrix matrix;
    public final Paint backgroundPaint;
    public final Paint firstShadowPaint;
    public final Paint secondShadowPaint;
    /**
     * Receives every clamped end angle as its start angle; when null, the chain ends here.
     */
    public FlipLayout nextLayout;
    /**
     * Rotation of the second half, from 0 (lying flat) to π (folded fully over).
     */
    public float endAngle;
    /**
     * Rotation of the first half; π is flat, so a layout that no predecessor feeds keeps its first
     * half open.
     */
    public float startAngle = 3.1415927f;
    public boolean vertical = true;
    public final ObjectAnimator animator;
    /**
     * While true, getZ reports 1 so this page draws above siblings with default Z; it is set
     * through onVisibilityChanged.
     */
    public boolean elevated;
    public boolean marked;
    /**
     * Forces onLayout to rebuild the halves after an orientation change, even when the bounds are
     * unchanged.
     */
    private boolean halvesStale;
    /**
     * Its set goes through setEndAngle, so animated values are clamped and passed down the chain
     * too.
     */
    public static final EndAngleProperty END_ANGLE = new EndAngleProperty(Float.class, "endAngle");

    public static class EndAngleProperty extends Property<FlipLayout, Float> {
        public EndAngleProperty(Class cls, String str) {
            super(cls, str);
        }

        @Override
        public Float get(FlipLayout view) {
            return Float.valueOf(view.endAngle);
        }

        @Override
        public void set(FlipLayout view, Float value) {
            view.setEndAngle(value.floatValue());
        }
    }

    public FlipLayout(View content, boolean drawBackground) {
        super(content.getContext());
        this.elevated = false;
        this.firstHalfRect = new Rect();
        this.secondHalfRect = new Rect();
        this.camera = new Camera();
        this.matrix = new Matrix();
        this.backgroundPaint = new Paint();
        this.firstShadowPaint = new Paint();
        this.secondShadowPaint = new Paint();
        this.content = content;
        this.drawBackground = drawBackground;
        // The content fills the layout both ways.
        addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ObjectAnimator objectAnimator = new ObjectAnimator();
        this.animator = objectAnimator;
        objectAnimator.setTarget(this);
        this.animator.setProperty(END_ANGLE);
        this.animator.setInterpolator(new DecelerateInterpolator(1.6f));
        this.backgroundPaint.setStyle(Paint.Style.FILL);
        this.backgroundPaint.setColor(Color.BLACK);
        this.firstShadowPaint.setStyle(Paint.Style.FILL);
        this.secondShadowPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * True when both angles are within 1e-4 rad of each other. For example, start 1.0 and end 1.0
     * draw nothing at all and refuse touches.
     */
    public final boolean isCollapsed() {
        return Math.abs(this.endAngle - this.startAngle) < 1.0E-4f;
    }

    public final boolean isFlipping() {
        // False only in the rest state (end 0, start π), where the content is drawn plainly
        // without clipping.
        return this.endAngle != 0.0f || this.startAngle < 3.1415927f;
    }

    /**
     * Builds this.matrix for a rotation about the center line: vertical flips rotate about X,
     * horizontal ones about Y with the sign reversed, in degrees as Camera expects.
     */
    public final void applyRotation(double angle) {
        Camera camera = this.camera;
        camera.save();
        if (this.vertical) {
            camera.rotateX((float) Math.toDegrees(angle));
        } else {
            camera.rotateY((float) Math.toDegrees(-angle));
        }
        Matrix matrix = this.matrix;
        camera.getMatrix(matrix);
        camera.restore();
        // Flatten the camera's perspective and rotate around the view's center
        matrix.preScale(0.09090909f, 0.09090909f);
        matrix.postScale(11.0f, 11.0f);
        matrix.preTranslate(-(getWidth() / 2), -(getHeight() / 2));
        matrix.postTranslate(getWidth() / 2, getHeight() / 2);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Order matters: a page at rest is drawn whole, and a collapsed page is not drawn at all.
        if (!isFlipping()) {
            drawChild(canvas, this.content, getDrawingTime());
        } else if (!isCollapsed()) {
            // First half is visible while the start angle is past ninety degrees
            if (this.startAngle > 1.5707964f) {
                canvas.save();
                canvas.clipRect(this.firstHalfRect);
                // For example, startAngle 3π/4 gives progress 0.5 and a background alpha of
                // 0.25*200 = 50; at π the alpha is 200.
                double progress = (this.startAngle - 1.5707964f) / 1.5707964f;
                this.backgroundPaint.setAlpha((int) (progress * progress * 200.0d));
                if (this.drawBackground) {
                    canvas.drawRect(this.firstHalfRect, this.backgroundPaint);
                }
                // The offset by π leaves the half unrotated at π and turns it edge-on, at -90°, at
                // π/2.
                applyRotation(this.startAngle - 3.1415927f);
                canvas.concat(this.matrix);
                drawChild(canvas, this.content, getDrawingTime());
                // Shade is 0 at π, so there is no shadow; it rises toward alpha 40 as the angle
                // nears π/2.
                double shade = 1.0f - (this.startAngle - 1.5707964f) / 1.5707964f;
                this.firstShadowPaint.setAlpha((int) (shade * shade * 40.0d));
                canvas.drawRect(this.firstHalfRect, this.firstShadowPaint);
                canvas.restore();
            }
            // Second half is visible while the end angle is below ninety degrees
            if (this.endAngle < 1.5707964f) {
                canvas.save();
                canvas.clipRect(this.secondHalfRect);
                // For example, endAngle π/4 gives progress 0.5 and a background alpha of 50;
                // endAngle 0 gives 200.
                double progress = 1.0f - this.endAngle / 1.5707964f;
                this.backgroundPaint.setAlpha((int) (progress * progress * 200.0d));
                if (this.drawBackground) {
                    canvas.drawRect(this.secondHalfRect, this.backgroundPaint);
                }
                applyRotation(this.endAngle);
                canvas.concat(this.matrix);
                drawChild(canvas, this.content, getDrawingTime());
                // No shadow at 0; the alpha approaches 40 as the half turns edge-on.
                double shade = this.endAngle / 1.5707964f;
                this.secondShadowPaint.setAlpha((int) (shade * shade * 40.0d));
                canvas.drawRect(this.secondHalfRect, this.secondShadowPaint);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A collapsed page returns false and leaves the event unhandled.
        return !isCollapsed() && super.dispatchTouchEvent(ev);
    }

    public void setEndAngle(float angle) {
        // Animator overshoot is clamped, so -0.1 becomes 0 and 3.2 becomes π.
        if (angle < 0.0f) {
            angle = 0.0f;
        } else if (angle > 3.1415927f) {
            angle = 3.1415927f;
        }
        float previous = this.endAngle;
        // Only a real change redraws, but the next layout and the layer type are updated on every
        // call.
        if (previous != angle) {
            this.endAngle = angle;
            invalidate();
        }
        FlipLayout flipLayout = this.nextLayout;
        if (flipLayout != null) {
            flipLayout.setStartAngle(angle);
        }
        updateLayerType();
        // Notify the parent when the page crosses ninety degrees
        if (angle <= 1.5707964f && previous >= 1.5707964f || (angle >= 1.5707964f && previous <= 1.5707964f)) {
            // The cast needs the parent to be a FlipView; a layout with no parent skips the
            // notice.
            FlipView flipView = (FlipView) getParent();
            if (flipView != null) {
                flipView.onMidpointCrossed();
            }
        }
    }

    public float getEndAngle() {
        return this.endAngle;
    }

    @Override
    public float getZ() {
        if (this.elevated) {
            return 1.0f;
        }
        return super.getZ();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Halves and gradients depend only on size and orientation, so they are rebuilt only when
        // bounds or orientation change.
        if (changed || this.halvesStale) {
            // For example, at density 2 and 1000 px high, half is 500 and the shadows fade from
            // 500 to 300 and from 500 to 700.
            this.halvesStale = false;
            int measuredWidth = getMeasuredWidth();
            int measuredHeight = getMeasuredHeight();
            float density = getResources().getDisplayMetrics().density;
            if (this.vertical) {
                int half = measuredHeight / 2;
                this.firstHalfRect.set(0, 0, measuredWidth, half);
                this.secondHalfRect.set(0, half, measuredWidth, measuredHeight);
                this.firstShadowPaint.setShader(new LinearGradient(0.0f, half, 0.0f, half - (100.0f * density), Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP));
                this.secondShadowPaint.setShader(new LinearGradient(0.0f, half, 0.0f, half + (100.0f * density), Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP));
                return;
            }
            // Horizontal pages split left and right, and the gradients run 100dp sideways from the
            // center line.
            int half = measuredWidth / 2;
            this.firstHalfRect.set(0, 0, half, measuredHeight);
            this.secondHalfRect.set(half, 0, measuredWidth, measuredHeight);
            float center = half;
            this.firstShadowPaint.setShader(new LinearGradient(center, 0.0f, center - (100.0f * density), 0.0f, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP));
            this.secondShadowPaint.setShader(new LinearGradient(center, 0.0f, center + (100.0f * density), 0.0f, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP));
        }
    }

    /**
     * Has no clamping of its own, since the only caller passes an angle already clamped; it does
     * not forward the angle any further.
     */
    private void setStartAngle(float angle) {
        if (this.startAngle != angle) {
            this.startAngle = angle;
            invalidate();
        }
        updateLayerType();
    }

    @Override
    public final boolean onVisibilityChanged(boolean elevated) {
        this.elevated = elevated;
        return elevated;
    }

    public void setOrientation(FlipView.Orientation orientation) {
        // Any orientation other than VERTICAL counts as horizontal.
        boolean z = true;
        if (orientation != FlipView.Orientation.VERTICAL) {
            z = false;
        }
        if (this.vertical != z) {
            this.vertical = z;
            // Same-size bounds would leave changed false in onLayout, so the flag forces the
            // halves to be rebuilt.
            this.halvesStale = true;
            requestLayout();
        }
    }

    // Use a hardware layer only while the page is mid-flip
    public final void updateLayerType() {
        // Called from both angle setters, so the content holds a hardware layer only while a half
        // is actually turning, and drops back to none at rest or when collapsed.
        boolean hardware = isFlipping() && !isCollapsed();
        if (hardware && this.content.getLayerType() != View.LAYER_TYPE_HARDWARE) {
            this.content.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (!hardware && this.content.getLayerType() != View.LAYER_TYPE_NONE) {
            this.content.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }
}
