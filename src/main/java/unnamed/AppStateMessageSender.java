/*
 * Turns activity-monitor data into an app-state-changed JavaScript message and hands it to the
 * controller's current session. The session, and the session string b used as the message's third
 * argument, are read on every apply call rather than captured at construction.
 */
package unnamed;

import com.google.ads.interactivemedia.v3.impl.JavaScriptMessage;
import com.google.ads.interactivemedia.v3.impl.data.ActivityMonitorData;
import com.google.ads.interactivemedia.v3.internal.zzpg;

public final class AppStateMessageSender implements zzpg {

  public final com.google.ads.interactivemedia.v3.impl.l controller;

  public AppStateMessageSender(com.google.ads.interactivemedia.v3.impl.l controller) {
    this.controller = controller;
  }

  @Override
  public final Object apply(Object obj) {
    // Because the session is read at call time, the message goes to whichever session the
    // controller holds when apply runs. Compare ViewabilityMessageSender, which fixes its session
    // at construction.
    com.google.ads.interactivemedia.v3.impl.v session = this.controller.a;
    String str = session.b;
    ActivityMonitorData activityMonitorData = (ActivityMonitorData) obj;
    JavaScriptMessage javaScriptMessage = new JavaScriptMessage(JavaScriptMessage.MsgChannel.activityMonitor, JavaScriptMessage.MsgType.appStateChanged, str, activityMonitorData, null);
    ((com.google.ads.interactivemedia.v3.impl.k) session.a).d(javaScriptMessage);
    return null;
  }
}
