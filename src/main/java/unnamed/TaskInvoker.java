/*
 * Function with three variants chosen at construction. Variant 0 reports the third-quartile event
 * on an ad media session, and any exception goes to OmidScriptLoader's error handler. Variant 1
 * derives an OkHttp client from the app's shared one with the API service's header and
 * common-params interceptors in front. Any other variant returns the negation of a page state's
 * toggled flag.
 */
package unnamed;

import kotlin.Unit;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import com.iab.omid.library.flipboard.adsession.media.MediaEvents;
import flipboard.ads.OmidScriptLoader;
import flipboard.service.FlipboardManager;
import kotlin.jvm.functions.Function0;

public final class TaskInvoker implements Function0 {
    public final int variant;
    public final Object target;

    public TaskInvoker(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        Object obj = this.target;
        switch (i) {
            case 0:
                AdMediaSession session = (AdMediaSession) obj;
                // A null session or null media events reports nothing and still returns Unit.
                if (session != null) {
                    try {
                        MediaEvents consumer = session.mediaEvents;
                        if (consumer != null) {
                            consumer.thirdQuartile();
                            Unit unit = Unit.INSTANCE;
                        }
                    } catch (Exception e) {
                        OmidScriptLoader.errorHandler.invoke(e, null);
                    }
                }
                return Unit.INSTANCE;
            case 1:
                FlipboardApiService apiService = (FlipboardApiService) obj;
                FlipboardManager flipboardManager = FlipboardManager.instance;
                flipboardManager.getClass();
                // newBuilder copies the shared client's settings, so changes made through this
                // builder leave the shared client unchanged.
                OkHttpClient.Builder builder = flipboardManager.getNetworkManager().getHttpClient().newBuilder();
                List<Interceptor> arrayList2 = builder.interceptors();
                // Both interceptors go in at index 0, so the header interceptor ends up first, the
                // common-params one second, and existing interceptors follow.
                arrayList2.add(0, apiService.getCommonParamsInterceptor());
                arrayList2.add(0, apiService.getHeaderInterceptor());
                return builder.build();
            default:
                return Boolean.valueOf(!((SectionPageModel.State) obj).isToggled());
        }
    }
}
