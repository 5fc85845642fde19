package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.graphics.drawscope.DrawScope;

/**
 * Draw lambda that draws the content first and then, when the thickness is not zero, draws a
 * horizontal line with the stroke's brush across the full width at the bottom edge.
 */
public final class SizedDividerDrawer implements Function1 {

	/**
	 * Line thickness in dp.
	 */
	public final float sizeDp;

	/**
	 * Stroke whose brush draws the line.
	 */
	public final BorderStroke brushSpec;

	public SizedDividerDrawer(float sizeDp, BorderStroke brushSpec) {
		this.sizeDp = sizeDp;
		this.brushSpec = brushSpec;
	}

	@Override
	public final Object invoke(Object o) {
		DrawScope $this$CanvasContainer = (DrawScope) o;

		$this$CanvasContainer.drawContent();

		if (Dp.isEqual(sizeDp, 0.0F)) return Unit.INSTANCE;

		// Converts dp to pixels using the draw scope's density.
		float brushHeightPx = $this$CanvasContainer.getDensity() * sizeDp;
		// The line is drawn along the bottom edge, fully inside the bounds.
		float lineY = Float.intBitsToFloat((int) ($this$CanvasContainer.size() & 0xffffffffL)) - brushHeightPx / 2f;

		// size() packs width in the high 32 bits and height in the low bits, and offsets pack x
		// high and y low, so the line runs from (0, lineY) to (width, lineY). For a 100 px height,
		// 2 dp at density 2 gives 4 px, lineY is 98, and the stroke covers 96 to 100.
		DrawRectHelper.drawLine($this$CanvasContainer, this.brushSpec.brush,
				(long) Float.floatToRawIntBits(0.0f) << 32 | Float.floatToRawIntBits(lineY) & 0xffffffffL,
				(long) Float.floatToRawIntBits(Float.intBitsToFloat((int) ($this$CanvasContainer.size() >> 32))) << 32
						| Float.floatToRawIntBits(lineY) & 0xffffffffL,
				brushHeightPx, 0f, 496);

		return Unit.INSTANCE;
	}
}
