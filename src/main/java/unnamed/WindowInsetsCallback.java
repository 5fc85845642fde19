/*
 * Layout callback that records new coordinates in shared state and pushes two measurements to
 * sinks. The first is the width from the packed size. The second is an offset derived from the
 * window's visible display frame and the computed insets, minus a fixed padding.
 */
package unnamed;

import kotlin.Unit;
import android.graphics.Rect;
import android.view.View;
import kotlin.jvm.functions.Function1;

public final class WindowInsetsCallback implements Function1 {
   public final StateHolder6 state;
   public final ViewHolder view;
   public final int padding;
   public final IntSink topSink;
   public final IntSink bottomSink;

   public WindowInsetsCallback(StateHolder6 state, ViewHolder view, int padding, IntSink topSink, IntSink bottomSink) {
      this.state = state;
      this.view = view;
      this.padding = padding;
      this.topSink = topSink;
      this.bottomSink = bottomSink;
   }

   @Override
   public final Object invoke(Object o) {
      ConnectionState coordinates = (ConnectionState) o;
      // The high 32 bits of the packed size hold the width; for example, a packed value of (300L
      // << 32) | 500 gives 300.
      int width = (int) (coordinates.getPackedSize() >> 32);
      this.topSink.accept(width);
      StateHolder6 state = this.state;
      state.value = coordinates;
      View anchor = this.view.anchor;
      Rect frame = new Rect();
      anchor.getWindowVisibleDisplayFrame(frame);
      int top = frame.top;
      int bottom = frame.bottom;
      ConnectionState current = state.value;
      if (current != null) {
         // The offset is the larger of the inset start minus the visible frame's top, and the
         // visible height minus the inset end, then minus padding. For example, with top 100,
         // bottom 2000, start 300, end 1500 and padding 16, this is max(200, 400) - 16 = 384.
         int offset = (int) Math.max(ConnectionInsets.compute(current, true).start - top,
               bottom - top - ConnectionInsets.compute(current, true).end) - this.padding;
         this.bottomSink.accept(offset);
         Unit unit = Unit.INSTANCE;
      }

      return Unit.INSTANCE;
   }
}
