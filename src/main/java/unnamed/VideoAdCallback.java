/*
 * Shared callback whose target serves as a VideoAdItemView for progress updates and as a media3
 * session object for listener events; calling the method that does not match the target's type
 * throws ClassCastException.
 */
package unnamed;

import flipboard.gui.FLFlippableVideoView;
import flipboard.gui.section.item.VideoAdItemView;

public final class VideoAdCallback implements androidx.media3.common.util.ListenerSet.Event, FLFlippableVideoView.ProgressListener {
   public final Object target;

   public VideoAdCallback(Object target) {
      this.target = target;
   }

   @Override
   public void onProgress(int progress) {
      VideoAdItemView.trackProgress((VideoAdItemView)this.target, progress);
   }

   @Override
   public void invoke(Object listener) {
      androidx.media3.session.e0 info = (androidx.media3.session.e0)this.target;
      ((PlayerEvents.Listener)listener).onInfoChanged(info.i);
   }
}
