/*
 * Carries one target object and a type code and serves several callback interfaces. Each interface
 * method casts target to the type it needs: accept binds an Item to the given ItemAdapter,
 * transform inverts a piecewise Curve, and run picks its action from type. The caller must pair
 * target with the interface it will invoke, or the cast fails with ClassCastException.
 */
package unnamed;

import flipboard.gui.IconButton;
import flipboard.gui.TvPlayerControlView;
import flipboard.gui.board.BoardTopicCustomizer;
import flipboard.toolbox.usage.UsageEvent;
import kotlin.jvm.internal.Intrinsics;

public final class DelayedAction implements SessionCallback, ObjectConsumer, DoubleTransform {
    public final int type;
    public final Object target;

    public DelayedAction(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void accept(Object o) {
        Item item = (Item) target;
        ((ItemAdapter) o).bind(item);
    }

    @Override
    public double transform(double x) {
        Curve curve = (Curve) target;
        double scale = curve.scale;
        double offset = curve.offset;
        double slope = curve.slope;
        double kneeThreshold = curve.kneeThreshold;
        double kneeShift = curve.kneeShift;
        double linearShift = curve.linearShift;
        double exponent = curve.exponent;
        // At or above the knee (kneeThreshold * slope) the power segment is inverted, otherwise
        // the linear one; e.g. with kneeThreshold 10 and slope 2 the knee is at 20, so x = 5 with
        // linearShift 1 gives (5 - 1) / 2 = 2.
        if (x >= kneeThreshold * slope) {
            return (Math.pow(x - kneeShift, 1.0 / exponent) - offset) / scale;
        }
        return (x - linearShift) / slope;
    }

    @Override
    public void run() {
        int type = this.type;
        Object target = this.target;
        // Type 0 finishes a board topic edit by re-enabling the done button and closing the bottom
        // sheet; any other type ends the TV auto-next countdown and records that playback started
        // from it.
        switch (type) {
            case 0: {
                BoardTopicCustomizer customizer = (BoardTopicCustomizer) target;
                IconButton doneButton = customizer.doneButton;
                doneButton.showContent();
                doneButton.setEnabled(true);
                BaseDialog bottomSheetDialog = customizer.getBottomSheetDialog();
                // A null bottom sheet means the lateinit property was never set, which raises
                // UninitializedPropertyAccessException instead of dismissing.
                if (bottomSheetDialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomSheetDialog");
                    throw null;
                }
                bottomSheetDialog.dismiss();
                return;
            }
            default: {
                TvPlayerControlView view = (TvPlayerControlView) target;
                view.countdownFinished = false;
                view.getMediaPlayerController().trackMethod(UsageEvent.PlaybackStartMethodData.auto_next_countdown);
                view.countdownSubscription = null;
                view.hideAutoNext();
                return;
            }
        }
    }
}
