/*
 * WebView set up for showing articles. The constructor installs a chrome client, optional
 * JavaScript, DOM storage and an extended user agent, and writes the cookies of each of the
 * current user's accounts. If that setup throws, it finishes the host activity. loadUrl sends URLs
 * with other schemes to an ACTION_VIEW intent when one resolves, and otherwise loads them with
 * app, language and referer headers and a per-domain autoplay setting. Both load methods repost
 * themselves when called off the main thread. Over-scroll events drive a counter that closes the
 * detail activity, and window visibility pauses or resumes the page.
 */
package flipboard.gui;

import okhttp3.HttpUrl;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import flipboard.activities.DetailActivity;
import flipboard.activities.FlipboardActivity;
import flipboard.model.Cookie;
import flipboard.model.FeedItem;
import flipboard.service.Account;
import flipboard.service.FlipboardManager;

import java.util.List;
import java.util.Locale;

import unnamed.ArrayBackedMap;
import unnamed.ArticleWebViewClient;
import unnamed.BaseWebView;
import unnamed.CommonUtils;
import unnamed.ConfigLoader;
import unnamed.DetailActivityHolder;
import unnamed.DetailReferrer;
import unnamed.DisplayConfig;
import unnamed.CrashReporter;
import unnamed.FlipboardWebChromeClient;
import unnamed.LoadDataRunnable;
import unnamed.Strings;
import unnamed.Logger;
import unnamed.StringFormatter;
import unnamed.UiUtils;
import unnamed.FeedKeyUtil;
import unnamed.WebViewDownloadListener;

public class FLWebView extends BaseWebView {
    public static final Logger LOG = new Logger("FLWebView");

    /**
     * These schemes stay inside the WebView. A URL with any other scheme, or with none, is first
     * offered as an ACTION_VIEW intent.
     */
    public static final List<String> WEB_SCHEMES = CommonUtils.listOf(new String[]{"javascript", "flipboard", "flipmag", "http", "https", "about", "mailto"});
    public static final List<String> EXTERNAL_SCHEMES = CommonUtils.listOf(new String[]{"market", "android-app"});
    public final FlipboardManager app;
    /**
     * Stored next to the platform client so that getFlWebViewClient can return the typed instance.
     * It is set only through setFlWebViewClient.
     */
    public ArticleWebViewClient flWebViewClient;
    /**
     * When set, onOverScrolled counts consecutive vertical clamps in its pageIndex and finishes
     * its activity once the count reaches five.
     */
    public DetailActivityHolder overScrollHelper;
    /**
     * When non-null, it supplies the Referer header in loadUrl in place of the URL being loaded.
     */
    public DetailReferrer referrerInfo;

    public FLWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        app = FlipboardManager.instance;

        setWebChromeClient(new FlipboardWebChromeClient());

        WebSettings settings = getSettings();

        // JavaScript stays at the WebView default unless the remote config enables it.
        if (ConfigLoader.getConfig().getEnableWebViewJavascript()) {
            settings.setJavaScriptEnabled(true);
        }

        settings.setDomStorageEnabled(true);

        settings.setUserAgentString(FeedKeyUtil.buildUserAgent(settings.getUserAgentString()));
        settings.setNeedInitialFocus(false);

        LOG.info("init webview with user-agent: %s", settings.getUserAgentString());

        try {

            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(this, true);

            // Loop through each account and set its cookies.
            for (Account account : app.getCurrentUser().accountsById.values()) {
                List<Cookie> cookies = account.userService.getCookies();
                if (cookies != null) {
                    for (Cookie cookie : cookies) {
                        // Each cookie is written as name=value under its own domain, and no other
                        // cookie attributes are passed.
                        String cookieString = StringFormatter.format("%s=%s", cookie.getName(), cookie.getValue());
                        cookieManager.setCookie(cookie.getDomain(), cookieString);
                    }
                }

            }
        } catch (Exception e) {
            // On any failure above, the error is reported, a retry toast is shown and the host
            // activity is finished. The host must be a FlipboardActivity for the cast to succeed.
            // The download listener is then never set.
            Logger.main.error(e);
            CrashReporter.report("Error with init", e);
            UiUtils.showToast(flipboard.core.R.string.please_try_again_later, getContext());
            ((FlipboardActivity) getContext()).finish();
            return;
        }

        setDownloadListener(new WebViewDownloadListener(this));
    }

    public ArticleWebViewClient getFlWebViewClient() {
        return flWebViewClient;
    }

    @Override
    public final void loadDataWithBaseURL(final String baseUrl, final String data, final String mimeType, final String encoding, final String historyUrl) {
        // Off the main thread, the call is reposted through LoadDataRunnable with the same
        // arguments. On the main thread, a NullPointerException from the WebView is reported and
        // turned into a toast.
        if (app.isMainThread()) {
            try {
                super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
            } catch (NullPointerException e) {
                Logger.main.error(e);
                CrashReporter.report("Error with loadDataWithBaseURL", e);
                UiUtils.showToast(flipboard.core.R.string.please_try_again_later, getContext());
            }
        } else {
            app.postOnMainThread(new LoadDataRunnable(this, baseUrl, data, mimeType, encoding, historyUrl));
        }
    }

    @Override
    public final void loadUrl(final String url) {
        Uri parsedUri = Uri.parse(url);
        String uriScheme = parsedUri.getScheme();
        // If DisplayConfig.canResolve rejects the intent, the URL falls through to the normal load
        // below.
        if (!WEB_SCHEMES.contains(uriScheme)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, parsedUri);
            if (DisplayConfig.canResolve(getContext(), intent)) {
                getContext().startActivity(intent);
                return;
            }
        }

        if (app.isMainThread()) {
            ArrayBackedMap<String, String> headers = new ArrayBackedMap<>();
            // The value has the form version-MANUFACTURER,MODEL-RELEASE/SDK_INT, with the three
            // parts joined by hyphens.
            headers.put("X-Flipboard-App", StringFormatter.format("%s-%s-%s",
                    FlipboardManager.instance.appVersion.getValue(),
                    Strings.concat(Build.MANUFACTURER, ",", Build.MODEL),
                    Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT));
            headers.put("Accept-Language", Locale.getDefault().toString());

            // An unparsable URL leaves httpUrl null, which below forces a user gesture for media
            // playback.
            HttpUrl httpUrl = null;
            try {
                httpUrl = HttpUrl.get(url);
            } catch (IllegalArgumentException e) {
                // ignore illegal URLs
            }

            // Disable autoplay, except on a whitelisted set of domains defined in the config.
            getSettings().setMediaPlaybackRequiresUserGesture(httpUrl == null || !ConfigLoader.getConfig().getDomainsToAllowAutoPlayInWebView().contains(httpUrl.host()));

            try {
                // The Referer is the feed item's own referrer if it has one. Otherwise it is the
                // config format string filled with the URL-encoded referrerInfo.url. Without
                // referrerInfo, that format is filled with the encoded URL being loaded. A
                // NullPointerException anywhere in this chain or in the load is reported and shown
                // as a toast.
                String referer = referrerInfo != null
                        ? referrerInfo.itemHolder.getFeedItem().getReferrer() != null
                        ? referrerInfo.itemHolder.getFeedItem().getReferrer()
                        : StringFormatter.format(ConfigLoader.getConfig().getWebViewRefererString(), CommonUtils.urlEncode(referrerInfo.url))
                        : StringFormatter.format(ConfigLoader.getConfig().getWebViewRefererString(), CommonUtils.urlEncode(url));
                headers.put("Referer", referer);
                super.loadUrl(url, headers);
            } catch (NullPointerException e) {
                LOG.error(e);
                CrashReporter.report("Error with loadUrl", e);
                UiUtils.showToast(flipboard.core.R.string.please_try_again_later, getContext());
            }
        } else {
            // Reposts the whole call, scheme check included, to the main thread. The return keeps
            // requestFocus from running on this thread.
            app.postOnMainThread(() -> loadUrl(url));
            return;
        }

        // Reached after a main-thread load, whether it succeeded or failed. It is not reached
        // after the URL went to another app.
        requestFocus();
    }


    @Override
    public final void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (overScrollHelper != null) {
            DetailActivity activity = overScrollHelper.getActivity();
            if (clampedY) {
                // With a count of four, the fifth clamped event finishes the activity. It slides
                // out toward the bottom when scrollY is 0 and toward the top otherwise. Any
                // unclamped event resets the count to zero.
                if (++overScrollHelper.pageIndex >= 5) {
                    activity.finish();
                    if (scrollY == 0) {
                        activity.overridePendingTransition(flipboard.core.R.anim.stay, flipboard.core.R.anim.slide_out_to_bottom);
                    } else {
                        activity.overridePendingTransition(flipboard.core.R.anim.stay, flipboard.core.R.anim.slide_out_to_top);
                    }
                }
            } else {
                overScrollHelper.pageIndex = 0;
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionIndex() == 0 && ev.getAction() == MotionEvent.ACTION_DOWN) {
            ev.getRawY();
            getScrollY();
        }
        // A NullPointerException from the WebView's touch handling is logged, and the event is
        // reported as consumed.
        try {
            return super.onTouchEvent(ev);
        } catch (NullPointerException e) {
            Logger.main.error(e);
            return true;
        }
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // GONE pauses the page and VISIBLE resumes it; INVISIBLE changes neither.
        if (visibility == View.GONE) {
            onPause();
            LOG.info("visibility GONE, pausing FLWebView");
        } else if (visibility == View.VISIBLE) {
            onResume();
            LOG.info("visibility VISIBILE, resuming FLWebView");
        }
    }

    /**
     * Sets the platform client and the stored field together, so getFlWebViewClient returns the
     * client actually in use.
     */
    public void setFlWebViewClient(ArticleWebViewClient flWebViewClient) {
        super.setWebViewClient(flWebViewClient);
        this.flWebViewClient = flWebViewClient;
    }

    public void setTouchListener(TouchListener touchListener) {
    }


    @Override
    public final void stopLoading() {
        Logger.main.info("FLWebView:stopLoading");
        super.stopLoading();
    }

    public interface TouchListener {
    }
}
