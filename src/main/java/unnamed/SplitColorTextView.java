/*
 * Text view that can color a horizontal band of its text. onDraw draws the text up to three times,
 * clipped left of splitStart, between splitStart and splitEnd, and right of splitEnd, in
 * normalColor, highlightColor and normalColor.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

import flipboard.gui.FLTextView;

public final class SplitColorTextView extends FLTextView {

	public int highlightColor;
	public int normalColor;
	public int splitStart;
	public int splitEnd;

	public SplitColorTextView(Context context) {
		super(context);
	}

	@Override
	public final void onDraw(Canvas canvas) {
		// For example, width 100 with a split of 20 to 60 gives three clipped passes. A band of 0
		// to 100 gives one highlighted pass; an empty band such as 30 to 30 gives one normal pass.
		if ((splitStart > 0 || splitEnd < getWidth()) && (splitStart != splitEnd)) {
			canvas.save();
			setTextColor(normalColor);
			canvas.clipRect(0, 0, splitStart, getHeight());
			super.onDraw(canvas);
			canvas.restore();

			canvas.save();
			setTextColor(highlightColor);
			canvas.clipRect(splitStart, 0, splitEnd, getHeight());
			super.onDraw(canvas);
			canvas.restore();

			canvas.save();
			setTextColor(normalColor);
			canvas.clipRect(splitEnd, 0, getWidth(), getHeight());
			super.onDraw(canvas);
			canvas.restore();
		} else {
			if (splitStart == 0 && splitEnd == getWidth()) {
				setTextColor(highlightColor);
			} else {
				setTextColor(normalColor);
			}

			super.onDraw(canvas);
		}
	}

}
