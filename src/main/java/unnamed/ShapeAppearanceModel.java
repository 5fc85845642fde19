/*
 * Describes a shape as four corners and four edges. Each corner has a drawer that gives its form
 * and a measure that sizes it against the bounds. Builders gather these parts, either from
 * defaults (arc corners of size 0 and plain edges) or from theme attributes. build() copies them
 * into a model, and toBuilder() turns a model back into a builder. The theme path reads a shape
 * appearance style plus an optional overlay and resolves each corner's family and size, with a
 * per-corner value falling back to the shared one. isRoundRect tells whether, for given bounds,
 * the shape has plain edges and equal arc corners.
 */
package unnamed;

import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.RelativeCornerSize;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import com.google.android.material.R;

public final class ShapeAppearanceModel {
    /**
     * A relative corner size with fraction 0.5.
     */
    public static final RelativeCornerSize HALF_CORNER_SIZE = new RelativeCornerSize(0.5f);
    /**
     * Corner drawers give each corner its form. hasRoundedCorners counts a corner as round only
     * when its drawer is an ArcShapeDrawer.
     */
    public ShapeDrawer topLeftCorner;
    public ShapeDrawer topRightCorner;
    public ShapeDrawer bottomRightCorner;
    public ShapeDrawer bottomLeftCorner;
    /**
     * Each corner size is a measure taken against whatever bounds are passed in, as isRoundRect
     * does.
     */
    public RectMeasure topLeftCornerSize;
    public RectMeasure topRightCornerSize;
    public RectMeasure bottomRightCornerSize;
    public RectMeasure bottomLeftCornerSize;
    /**
     * An edge counts as plain only when its class is exactly EdgeTreatment, so any subclass makes
     * isRoundRect return false.
     */
    public EdgeTreatment topEdge;
    public EdgeTreatment rightEdge;
    public EdgeTreatment bottomEdge;
    public EdgeTreatment leftEdge;

    /**
     * Defaults: arc corners, each with an absolute size of 0, and four plain edges.
     */
    public ShapeAppearanceModel() {
        topLeftCorner = new ArcShapeDrawer();
        topRightCorner = new ArcShapeDrawer();
        bottomRightCorner = new ArcShapeDrawer();
        bottomLeftCorner = new ArcShapeDrawer();
        topLeftCornerSize = new AbsoluteCornerSize(0.0f);
        topRightCornerSize = new AbsoluteCornerSize(0.0f);
        bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
        bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
        topEdge = new EdgeTreatment();
        rightEdge = new EdgeTreatment();
        bottomEdge = new EdgeTreatment();
        leftEdge = new EdgeTreatment();
    }

    // Leaves every field unset; the caller assigns them.
    public ShapeAppearanceModel(int ignored) {
    }

    /**
     * Mutable counterpart of the model. Callers set its fields directly, and build() copies them
     * one by one into a new model.
     */
    public static final class Builder {
        public ShapeDrawer topLeftCorner;
        public ShapeDrawer topRightCorner;
        public ShapeDrawer bottomRightCorner;
        public ShapeDrawer bottomLeftCorner;
        public RectMeasure topLeftCornerSize;
        public RectMeasure topRightCornerSize;
        public RectMeasure bottomRightCornerSize;
        public RectMeasure bottomLeftCornerSize;
        public EdgeTreatment topEdge;
        public EdgeTreatment rightEdge;
        public EdgeTreatment bottomEdge;
        public EdgeTreatment leftEdge;

        /**
         * Starts from the same defaults as the model's no-argument constructor, so unset parts
         * stay arc corners of size 0 and plain edges.
         */
        public Builder() {
            topLeftCorner = new ArcShapeDrawer();
            topRightCorner = new ArcShapeDrawer();
            bottomRightCorner = new ArcShapeDrawer();
            bottomLeftCorner = new ArcShapeDrawer();
            topLeftCornerSize = new AbsoluteCornerSize(0.0f);
            topRightCornerSize = new AbsoluteCornerSize(0.0f);
            bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
            bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
            topEdge = new EdgeTreatment();
            rightEdge = new EdgeTreatment();
            bottomEdge = new EdgeTreatment();
            leftEdge = new EdgeTreatment();
        }

        // Leaves every field unset; the caller assigns them.
        public Builder(int ignored) {
        }

        /**
         * Only references are copied, so a builder reused after build shares the same part objects
         * with the models it already produced.
         */
        public final ShapeAppearanceModel build() {
            // The int constructor skips the defaults because every field is assigned right after.
            ShapeAppearanceModel model = new ShapeAppearanceModel(0);
            model.topLeftCorner = topLeftCorner;
            model.topRightCorner = topRightCorner;
            model.bottomRightCorner = bottomRightCorner;
            model.bottomLeftCorner = bottomLeftCorner;
            model.topLeftCornerSize = topLeftCornerSize;
            model.topRightCornerSize = topRightCornerSize;
            model.bottomRightCornerSize = bottomRightCornerSize;
            model.bottomLeftCornerSize = bottomLeftCornerSize;
            model.topEdge = topEdge;
            model.rightEdge = rightEdge;
            model.bottomEdge = bottomEdge;
            model.leftEdge = leftEdge;
            return model;
        }
    }

    /**
     * When the style sets no corner size, the fallback is an absolute size of 0.
     */
    public static Builder builderWithStyle(Context context, int shapeAppearanceResId, int shapeAppearanceOverlayResId) {
        return builderWithStyleAndSize(context, shapeAppearanceResId, shapeAppearanceOverlayResId, new AbsoluteCornerSize(0.0f));
    }

    /**
     * Resolves a builder from a shape appearance style, optionally layered with an overlay style,
     * falling back to defaultCornerSize for sizes.
     */
    public static Builder builderWithStyleAndSize(Context context, int shapeAppearanceResId, int shapeAppearanceOverlayResId, RectMeasure defaultCornerSize) {
        // Wrapping the context applies the style as a theme, so the attributes below are read from
        // it and not from the caller's theme.
        Context themedContext = new ContextThemeWrapper(context, shapeAppearanceResId);
        // An id of 0 means no overlay. applyStyle with force true lets the overlay's values
        // replace those of the base style.
        if (shapeAppearanceOverlayResId != 0) {
            themedContext.getTheme().applyStyle(shapeAppearanceOverlayResId, true);
        }
        TypedArray a = themedContext.obtainStyledAttributes(R.styleable.ShapeAppearance);
        Builder builder;
        try {
            // Family falls back in steps: the per-corner attribute first, then the shared
            // cornerFamily, then 0. Example: cornerFamily 1 with only cornerFamilyTopLeft set to 0
            // gives top-left 0 and the other three corners 1.
            int cornerFamily = a.getInt(R.styleable.ShapeAppearance_cornerFamily, 0);
            int cornerFamilyTopLeft = a.getInt(R.styleable.ShapeAppearance_cornerFamilyTopLeft, cornerFamily);
            int cornerFamilyTopRight = a.getInt(R.styleable.ShapeAppearance_cornerFamilyTopRight, cornerFamily);
            int cornerFamilyBottomRight = a.getInt(R.styleable.ShapeAppearance_cornerFamilyBottomRight, cornerFamily);
            int cornerFamilyBottomLeft = a.getInt(R.styleable.ShapeAppearance_cornerFamilyBottomLeft, cornerFamily);
            // Sizes fall back the same way: the per-corner size first, then the shared size, then
            // defaultCornerSize.
            RectMeasure cornerSize = getCornerSize(a, R.styleable.ShapeAppearance_cornerSize, defaultCornerSize);
            RectMeasure cornerSizeTopLeft = getCornerSize(a, R.styleable.ShapeAppearance_cornerSizeTopLeft, cornerSize);
            RectMeasure cornerSizeTopRight = getCornerSize(a, R.styleable.ShapeAppearance_cornerSizeTopRight, cornerSize);
            RectMeasure cornerSizeBottomRight = getCornerSize(a, R.styleable.ShapeAppearance_cornerSizeBottomRight, cornerSize);
            RectMeasure cornerSizeBottomLeft = getCornerSize(a, R.styleable.ShapeAppearance_cornerSizeBottomLeft, cornerSize);
            // The edges keep the builder defaults, because the attributes read here only cover
            // corners.
            builder = new Builder();
            builder.topLeftCorner = ShapeDrawers.forFamily(cornerFamilyTopLeft);
            builder.topLeftCornerSize = cornerSizeTopLeft;
            builder.topRightCorner = ShapeDrawers.forFamily(cornerFamilyTopRight);
            builder.topRightCornerSize = cornerSizeTopRight;
            builder.bottomRightCorner = ShapeDrawers.forFamily(cornerFamilyBottomRight);
            builder.bottomRightCornerSize = cornerSizeBottomRight;
            builder.bottomLeftCorner = ShapeDrawers.forFamily(cornerFamilyBottomLeft);
            builder.bottomLeftCornerSize = cornerSizeBottomLeft;
        } finally {
            // Runs even if reading throws, so the TypedArray is always handed back to the system.
            // It must not be used after this.
            a.recycle();
        }
        return builder;
    }

    /**
     * Reads the shape appearance and overlay style ids from a view's attributes, with missing ids
     * becoming 0. It then resolves them with an absolute default size of 0.
     */
    public static Builder builderFromAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        AbsoluteCornerSize defaultCornerSize = new AbsoluteCornerSize(0.0f);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialShape, defStyleAttr, defStyleRes);
        int shapeAppearanceResId = a.getResourceId(R.styleable.MaterialShape_shapeAppearance, 0);
        int shapeAppearanceOverlayResId = a.getResourceId(R.styleable.MaterialShape_shapeAppearanceOverlay, 0);
        // The array is recycled before the second read, which works on its own themed context.
        a.recycle();
        return builderWithStyleAndSize(context, shapeAppearanceResId, shapeAppearanceOverlayResId, defaultCornerSize);
    }

    /**
     * Turns one attribute into a corner size. A dimension becomes an absolute pixel size and a
     * fraction becomes a relative size. Anything else, including an unset attribute, returns the
     * default.
     */
    public static RectMeasure getCornerSize(TypedArray a, int index, RectMeasure defaultValue) {
        TypedValue value = a.peekValue(index);
        if (value != null) {
            // Type 5 is TypedValue's dimension type. The conversion rounds to whole pixels, so 8dp
            // at density 2 gives 16.
            if (value.type == 5) {
                return new AbsoluteCornerSize(TypedValue.complexToDimensionPixelSize(value.data, a.getResources().getDisplayMetrics()));
            }
            // Type 6 is TypedValue's fraction type.
            if (value.type == 6) {
                // getFraction(1, 1) gives the plain fraction, so 50% becomes 0.5. The method
                // reference adapts the relative size's getCornerSize to RectMeasure.
                return new RelativeCornerSize(value.getFraction(1.0f, 1.0f))::getCornerSize;
            }
        }
        return defaultValue;
    }

    /**
     * Looks only at the four corner drawers and never at their sizes.
     */
    public final boolean hasRoundedCorners() {
        return topRightCorner instanceof ArcShapeDrawer
                && topLeftCorner instanceof ArcShapeDrawer
                && bottomRightCorner instanceof ArcShapeDrawer
                && bottomLeftCorner instanceof ArcShapeDrawer;
    }

    /**
     * Example: corner sizes measuring 8, 8, 8, 8 pass, while 8, 8, 8, 4 fail. The measured floats
     * are compared with ==, so the sizes must match exactly.
     */
    public final boolean isRoundRect(RectF bounds) {
        boolean hasStraightEdges = leftEdge.getClass().equals(EdgeTreatment.class)
                && rightEdge.getClass().equals(EdgeTreatment.class)
                && topEdge.getClass().equals(EdgeTreatment.class)
                && bottomEdge.getClass().equals(EdgeTreatment.class);
        // The top-left size is the reference that the other three must equal.
        float topLeftCornerSize = this.topLeftCornerSize.measure(bounds);
        boolean allCornersSame = topRightCornerSize.measure(bounds) == topLeftCornerSize
                && bottomLeftCornerSize.measure(bounds) == topLeftCornerSize
                && bottomRightCornerSize.measure(bounds) == topLeftCornerSize;
        return hasStraightEdges && allCornersSame && hasRoundedCorners();
    }

    /**
     * Returns a builder holding this model's own parts, so building it at once yields a model with
     * the same parts.
     */
    public final Builder toBuilder() {
        Builder builder = new Builder(0);
        builder.topLeftCorner = new ArcShapeDrawer();
        builder.topRightCorner = new ArcShapeDrawer();
        builder.bottomRightCorner = new ArcShapeDrawer();
        builder.bottomLeftCorner = new ArcShapeDrawer();
        builder.topLeftCornerSize = new AbsoluteCornerSize(0.0f);
        builder.topRightCornerSize = new AbsoluteCornerSize(0.0f);
        builder.bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
        builder.bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
        builder.topEdge = new EdgeTreatment();
        builder.rightEdge = new EdgeTreatment();
        builder.bottomEdge = new EdgeTreatment();
        new EdgeTreatment();
        // These assignments replace every default set above with this model's parts.
        builder.topLeftCorner = topLeftCorner;
        builder.topRightCorner = topRightCorner;
        builder.bottomRightCorner = bottomRightCorner;
        builder.bottomLeftCorner = bottomLeftCorner;
        builder.topLeftCornerSize = topLeftCornerSize;
        builder.topRightCornerSize = topRightCornerSize;
        builder.bottomRightCornerSize = bottomRightCornerSize;
        builder.bottomLeftCornerSize = bottomLeftCornerSize;
        builder.topEdge = topEdge;
        builder.rightEdge = rightEdge;
        builder.bottomEdge = bottomEdge;
        builder.leftEdge = leftEdge;
        return builder;
    }

    @Override
    public final String toString() {
        // Lists only the four corner sizes, clockwise from top-left. Drawers and edges are left
        // out.
        return "[" + topLeftCornerSize + ", " + topRightCornerSize + ", " + bottomRightCornerSize + ", " + bottomLeftCornerSize + "]";
    }
}
