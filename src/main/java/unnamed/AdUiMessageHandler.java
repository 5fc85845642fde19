/*
 * Rebuilds the ad UI data whenever a JavaScript message arrives. It copies the icons from the
 * message's iconsView into a new list, creates an AdUiImpl from that list and two fields of the
 * manager, stores it on the manager, and passes it to the manager's current AdImpl when one is
 * set.
 */
package unnamed;

import com.google.ads.interactivemedia.v3.impl.JavaScriptMessage;
import com.google.ads.interactivemedia.v3.impl.data.AdImpl;
import com.google.ads.interactivemedia.v3.impl.data.AdUiImpl;
import com.google.ads.interactivemedia.v3.impl.data.IconData;
import com.google.ads.interactivemedia.v3.impl.data.IconsViewData;
import com.google.ads.interactivemedia.v3.impl.data.JavaScriptMsgData;

import java.util.ArrayList;

public final class AdUiMessageHandler implements JavaScriptMessageListener {
    public final com.google.ads.interactivemedia.v3.impl.g adManager;

    public AdUiMessageHandler(com.google.ads.interactivemedia.v3.impl.g manager) {
        this.adManager = manager;
    }

    @Override
    public final void onMessage(JavaScriptMessage javaScriptMessage) {
        JavaScriptMsgData data = (JavaScriptMsgData) javaScriptMessage.b;
        ArrayList arrayList = new ArrayList();
        IconsViewData iconsView = data.iconsView;
        // With no iconsView, or no icon list inside it, the AdUiImpl gets an empty list.
        if (iconsView != null && iconsView.a() != null) {
            for (IconData iconData : data.iconsView.a()) {
                arrayList.add(iconData);
            }
        }
        com.google.ads.interactivemedia.v3.impl.g manager = this.adManager;
        String appState = manager.b;
        AdUiImpl adUiImpl = manager.m = new AdUiImpl(manager.a, arrayList, appState);
        // With no ad set, the new UI object is only stored on the manager.
        AdImpl adImpl = manager.l;
        if (adImpl != null) {
            adImpl.d(adUiImpl);
        }
    }
}
