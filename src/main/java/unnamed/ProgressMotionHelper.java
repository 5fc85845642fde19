/*
 * Constraint helper that reads onShow and onHide flags from XML and stores a progress value.
 * setProgress resolves the helper's referenced ids to child views of the parent ConstraintLayout,
 * filling mViews, which helperViews then shares. With no referenced ids it walks the parent's
 * children instead.
 */
package unnamed;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.R;

public final class ProgressMotionHelper extends ConstraintHelper implements MotionHost.HelperCallback {
    public float progress;
    public View[] helperViews;
    public boolean onHide;
    public boolean onShow;

    /**
     * Builds with a null context.
     */
    protected ProgressMotionHelper() {
        super(null);
    }

    public float getProgress() {
        return this.progress;
    }

    @Override
    public final void init(AttributeSet attrs) {
        super.init(attrs);
        if (attrs != null) {
            TypedArray array = this.getContext().obtainStyledAttributes(attrs, R.styleable.MotionHelper);
            int count = array.getIndexCount();

            for (int i = 0; i < count; ++i) {
                int index = array.getIndex(i);
                if (index == R.styleable.MotionHelper_onShow) {
                    this.onShow = array.getBoolean(index, this.onShow);
                } else if (index == R.styleable.MotionHelper_onHide) {
                    this.onHide = array.getBoolean(index, this.onHide);
                }
            }

            // The TypedArray must not be used after recycle, so both flags are read first.
            array.recycle();
        }

    }

    public void setProgress(float progress) {
        this.progress = progress;
        int i = 0;
        // mCount is the number of referenced ids held in mIds.
        if (this.mCount > 0) {
            // The parent must be a ConstraintLayout, or this cast throws ClassCastException.
            ConstraintLayout parent = (ConstraintLayout) this.getParent();
            // The array is reallocated only when it is missing or its size has changed, so
            // repeated calls reuse it.
            if (this.mViews == null || this.mViews.length != this.mCount) {
                this.mViews = new View[this.mCount];
            }

            for (int index = 0; index < this.mCount; ++index) {
                int id = this.mIds[index];
                // The lookup is by view id, so an id with no matching child stores null in that
                // slot.
                View viewById = parent.mChildrenByIds.get(id);
                this.mViews[index] = viewById;
            }

            // helperViews points to the same array as mViews, so later refills show up in both.
            this.helperViews = this.mViews;

            for (; i < this.mCount; ++i) {
                View view = this.helperViews[i];
            }
        } else {
            // With no referenced ids, only a plain ViewGroup parent is needed.
            ViewGroup parent = (ViewGroup) this.getParent();
            int childCount = parent.getChildCount();

            for (; i < childCount; ++i) {
                View view = parent.getChildAt(i);
            }
        }

    }
}
