/*
 * Draws a rating bar styled by the ratingBarStyle theme attribute. A helper loads the attributes
 * and can supply a tile bitmap, which then fixes the width to one tile per star.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.R;

public final class ThemedRatingBar extends RatingBar {
    public final RatingBarHelper helper;

    public ThemedRatingBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.ratingBarStyle);
        // Checks the theme before the helper reads attributes from it.
        ThemeUtils.checkAppCompatTheme(getContext(), this);
        this.helper = new RatingBarHelper(this);
        this.helper.loadFromAttributes(attributeSet, R.attr.ratingBarStyle);
    }

    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Bitmap bitmap = this.helper.sampleTile;
        // Without a tile bitmap, the superclass measurement stands. Otherwise, a 24-pixel tile
        // with 5 stars requests a width of 120, limited by widthMeasureSpec, while the measured
        // height is kept.
        if (bitmap != null) {
            width = bitmap.getWidth();
            setMeasuredDimension(View.resolveSizeAndState(width * getNumStars(), widthMeasureSpec, 0), getMeasuredHeight());
        }
    }
}
