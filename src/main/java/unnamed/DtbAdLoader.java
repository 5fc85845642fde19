/*
 * One captured value, used by three interface methods that each cast it to a different type. For
 * the controller callback it is a Commands object. For subscribe it is a content URL string. For
 * get it is an exception message. subscribe builds a single banner bid request with the URL and
 * privacy strings as targeting, and hands the result to the emitter through AdLoadCallback.
 */
package unnamed;

import io.reactivex.rxjava3.core.ObservableEmitter;

import android.os.RemoteException;

import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdNetwork;
import com.amazon.device.ads.DTBAdNetworkInfo;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdSize;

import flipboard.service.FlipboardManager;

public final class DtbAdLoader implements ThrowingSupplier, EmitterSubscriber, androidx.media3.session.w.e {
    public final Object value;

    public DtbAdLoader(Object value) {
        this.value = value;
    }

    @Override // androidx.media3.session.w.e
    public void a(androidx.media3.session.u.d controllerStub, int controllerVersion) throws RemoteException {
        controllerStub.h(controllerVersion, (PlayerInfo.Commands) value);
    }

    @Override // unnamed.EmitterSubscriber
    public void subscribe(ObservableEmitter emitter) {
        String contentUrl = (String) value;
        // A null or empty URL becomes "" below, so the contentURL attribute is always set, even
        // when there is no URL.
        if (contentUrl == null || contentUrl.length() <= 0) {
            contentUrl = null;
        }
        String urlValue = contentUrl == null ? "" : contentUrl;
        AdRegistration.addCustomAttribute("contentURL", urlValue);
        DTBAdNetworkInfo adNetworkInfo = new DTBAdNetworkInfo(DTBAdNetwork.GOOGLE_AD_MANAGER);
        DTBAdRequest adRequest = new DTBAdRequest(adNetworkInfo);
        LogCategory privacyLog = PrivacyConsent.log;
        String eu_privacy = PrivacyConsent.euPrivacy();
        // Each privacy string is added only when PrivacyConsent returns one; a null value leaves
        // that target out of the request.
        if (eu_privacy != null) {
            adRequest.putCustomTarget("eu_privacy", eu_privacy);
        }
        String us_privacy = PrivacyConsent.usPrivacy();
        if (us_privacy != null) {
            adRequest.putCustomTarget("us_privacy", us_privacy);
        }
        String usnat_privacy = PrivacyConsent.usNatPrivacy();
        if (usnat_privacy != null) {
            adRequest.putCustomTarget("usnat_privacy", usnat_privacy);
        }
        FlipboardManager fm = FlipboardManager.instance;
        // Debug builds use the first slot id and all other builds the second, with a fixed 300 by
        // 250 size.
        String dtbSlotId = fm.isDebugBuild() ? "YOUR_DTB_SLOT_ID_1" : "YOUR_DTB_SLOT_ID_2";
        adRequest.setSizes(new DTBAdSize(300, 250, dtbSlotId));
        adRequest.loadAd(new AdLoadCallback(emitter));
    }

    @Override // unnamed.ThrowingSupplier
    public Object get() {
        String message = (String) value;
        throw new LookupException(message);
    }
}
