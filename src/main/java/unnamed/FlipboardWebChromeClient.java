/*
 * A WebView chrome client that blocks JavaScript alert, confirm and prompt dialogs from pages
 * outside the newsreader.example domain and logs each block as a usage event. New-window requests
 * go through openUrl instead of opening a real window. openUrl chooses between an external VIEW
 * intent, a mail SENDTO intent, the app's URL handler and loading in the current WebView, based on
 * a remote config flag and the URL scheme. The client also supplies a fallback video poster, sends
 * page error logs to the crash log for debug users, and ends custom views as soon as they are
 * shown.
 */
package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import flipboard.core.R;
import flipboard.service.FlipboardManager;
import flipboard.service.FlipboardUrlHandler;
import flipboard.toolbox.usage.UsageEvent;

import java.util.List;

public class FlipboardWebChromeClient extends WebChromeClient {
    public static boolean isFlipboardUrl(String url) {
        if (url != null) {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            // Matches the domain itself or any subdomain. A host such as othernewsreader.example
            // fails, because the suffix check includes the leading dot.
            if (host != null && (host.equals("newsreader.example") || host.endsWith(".newsreader.example"))) {
                return true;
            }
        }
        return false;
    }

    public static void submitBlockedUrlEvent(String url, String displayStyle) {
        String[] split;
        if (url != null) {
            // Only the part before the first '?' is reported, so query strings are dropped: for
            // a.example/p?x=1 the event url is a.example/p.
            split = url.split("\\?");
        } else {
            split = null;
        }
        UsageEvent create = UsageEvent.create(UsageEvent.EventAction.block, UsageEvent.EventCategory.alert);
        UsageEvent.CommonEventData commonEventData = UsageEvent.CommonEventData.url;
        create.set(commonEventData, split != null ? split[0] : null);
        create.set(UsageEvent.CommonEventData.display_style, displayStyle);
        create.submit();
    }

    public static void openUrl(String url, Context context, WebView webView) {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        config.getClass();
        // The external VIEW branch runs only when the config string is non-empty and its boolean
        // value is false. An empty or true value falls through to the in-app handling below.
        if (!(config.getString("open_popup_in_original_web_view").isEmpty()
                || config.getBoolean("open_popup_in_original_web_view"))) {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } else if (url.startsWith("mailto:")) {
            Intent intent = new Intent("android.intent.action.SENDTO");
            intent.setData(Uri.parse(url));
            // When canResolve returns false, a toast is shown instead of starting the intent.
            if (DisplayConfig.canResolve(context, intent)) {
                context.startActivity(intent);
            } else {
                UiUtils.showToast(R.string.activity_to_resolve_email_intent_not_found, context);
            }
        } else {
            // The WebView loads the URL itself only when the app's URL handler returns false.
            if (!FlipboardUrlHandler.handleUrl(context, Uri.parse(url), "articleDetailView", null, null, true, false)) {
                webView.loadUrl(url);
            }
        }
    }

    @Override // android.webkit.WebChromeClient
    public final Bitmap getDefaultVideoPoster() {
        // The platform default is used when it exists; otherwise a bundled play icon is decoded
        // from app resources.
        Bitmap this_default = super.getDefaultVideoPoster();
        if (this_default == null) {
            FlipboardManager flipboardManager = FlipboardManager.instance;
            flipboardManager.getClass();
            this_default = BitmapFactory.decodeResource(flipboardManager.getAppResources(), R.drawable.icon_play_down);
        }
        return this_default;
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            List<String> debugUsers = ConfigLoader.getConfig().getDebugUsers();
            FlipboardManager flipboardManager = FlipboardManager.instance;
            flipboardManager.getClass();
            // Only error-level messages from users listed in the config's debug users reach the
            // crash log. The return value always comes from super, so logging never changes it.
            if (debugUsers.contains(flipboardManager.getCurrentUser().uid)) {
                CrashlyticsLogger.getInstance().log("FLWebChromeClient - onConsoleMessage - " + consoleMessage.message());
            }
        }
        return super.onConsoleMessage(consoleMessage);
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onCreateWindow(final WebView webView, boolean isDialog, boolean isUserGesture, Message message) {
        // When the hit test carries an extra string, that string is treated as the target URL and
        // sent straight to openUrl, and no new window is created.
        WebView.HitTestResult hitTestResult = webView.getHitTestResult();
        if (hitTestResult != null) {
            String extra = hitTestResult.getExtra();
            if (extra != null) {
                openUrl(extra, webView.getContext(), webView);
                return true;
            }
            // With no extra, a temporary WebView is handed back so the page's window request
            // completes. Its first navigation is redirected to openUrl with the original WebView,
            // and then the temporary view is destroyed.
            WebView popupWebView = new WebView(webView.getContext());
            popupWebView.setWebViewClient(new WebViewClient() {
                @Override // android.webkit.WebViewClient
                public final boolean shouldOverrideUrlLoading(WebView popupView, String url) {
                    WebView view = webView;
                    FlipboardWebChromeClient.openUrl(url, view.getContext(), view);
                    popupView.destroy();
                    return true;
                }
            });
            // message.obj must be the WebViewTransport the platform supplies for window creation;
            // sendToTarget delivers the new view to the requester.
            Object webViewTransport = message.obj;
            ((WebView.WebViewTransport) webViewTransport).setWebView(popupWebView);
            message.sendToTarget();
            return true;
        }
        // Returning false tells WebView that no window was created.
        return false;
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        // Pages on the app's own domain get the default dialog handling. Every other dialog is
        // reported and cancelled, and returning true tells WebView it was handled, so no dialog
        // appears.
        if (isFlipboardUrl(url)) {
            return super.onJsAlert(webView, url, message, jsResult);
        }
        submitBlockedUrlEvent(url, "alert");
        jsResult.cancel();
        return true;
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        // Same rule as onJsAlert; cancelling makes the page's confirm() return false.
        if (isFlipboardUrl(url)) {
            return super.onJsConfirm(webView, url, message, jsResult);
        }
        submitBlockedUrlEvent(url, "confirm");
        jsResult.cancel();
        return true;
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        // Same rule as onJsAlert; cancelling makes the page's prompt() return null.
        if (isFlipboardUrl(url)) {
            return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
        }
        submitBlockedUrlEvent(url, "prompt");
        jsPromptResult.cancel();
        return true;
    }

    @Override // android.webkit.WebChromeClient
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        super.onShowCustomView(view, customViewCallback);
        // Calling onCustomViewHidden right away tells WebView the custom view is already gone, so
        // a fullscreen request ends as soon as it starts.
        customViewCallback.onCustomViewHidden();
    }
}
