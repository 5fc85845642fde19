/*
 * Wraps activity-monitor data in a viewability JavaScript message tagged with the stored tracking
 * id and passes it to the d method of the session's field a. Unlike AppStateMessageSender, the
 * session and the id are fixed when the sender is created.
 */
package unnamed;

import com.google.ads.interactivemedia.v3.impl.JavaScriptMessage;
import com.google.ads.interactivemedia.v3.impl.data.ActivityMonitorData;
import com.google.ads.interactivemedia.v3.internal.zzpg;

public final class ViewabilityMessageSender implements zzpg {

  public final com.google.ads.interactivemedia.v3.impl.v session;
  public final String trackingId;

  /**
   * The session and the tracking id are captured here once, so every apply call sends to this same
   * session with this same id.
   */
  public ViewabilityMessageSender(com.google.ads.interactivemedia.v3.impl.v session, String trackingId) {
    this.session = session;
    this.trackingId = trackingId;
  }

  @Override
  public final Object apply(Object obj) {
    String str = this.trackingId;
    ActivityMonitorData activityMonitorData = (ActivityMonitorData) obj;
    JavaScriptMessage javaScriptMessage = new JavaScriptMessage(JavaScriptMessage.MsgChannel.activityMonitor, JavaScriptMessage.MsgType.viewability, str, activityMonitorData, null);
    ((com.google.ads.interactivemedia.v3.impl.k) this.session.a).d(javaScriptMessage);
    return null;
  }
}
