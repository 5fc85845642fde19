/*
 * Drives an in-app article web view: it configures the view's settings and clients, loads URLs,
 * reports progress and load errors to an optional listener, and injects a readability script once
 * a page has finished loading. The two constructors share setup. Only the feed-item constructor
 * starts a load, and it skips all setup for status items or items without a URL. A handler-driven
 * check runs while the view is attached; it compares progress over time and, when the page
 * advances only slightly, clears the cache and reloads once. The web clients write currentUrl and
 * progress, and that check reads them.
 */
package unnamed;

import com.google.android.material.snackbar.Snackbar;
import android.content.res.Resources;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import okio.Buffer;
import okio.ByteString;
import okio.Okio;
import okio.Source;

import flipboard.activities.DetailActivity;
import flipboard.core.R;
import flipboard.gui.FLWebView;
import flipboard.model.FeedItem;
import flipboard.model.ReaderDocument;
import flipboard.model.ValidItemConverterKt;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class WebDetailPresenter {

    public static final Logger LOG = new Logger("webdetailview");

    static public interface WebDetailListener {
        void onProgress(int percent);
        void onLoadError();
    }

    public final FlipboardManager service = FlipboardManager.instance;

    public final FLWebView webView;
    public final Section section;
    public WebDetailListener listener;
    public final DetailActivity activity;
    public final FeedItem feedItem;
    /**
     * Set by onProgressChanged, which stores 0 instead of 100 and also resets it to 0 on a load
     * error. A finished or failed page therefore stops the cache-reset checks.
     */
    public int progress;
    public String currentUrl;
    public long startTime;
    /**
     * Set once the readability script has been evaluated, so it runs only on the first finished
     * page for this presenter.
     */
    public boolean readabilityInjected = false;
    public String readerHtml;
    public ReaderDocument readerDocument;
    public ReaderViewBottomSheet extractor;
    public String readabilityScript;
    public final boolean readerEnabled;
    public final boolean reloadCacheEnabled;
    public final WebClientActivityHolder tracker;
    /**
     * Progress value from the previous cache-reset check; the check compares it with the current
     * progress.
     */
    public int lastProgress;
    public final Handler handler = new Handler();
    /**
     * Limits the cache-clearing reload to once per presenter.
     */
    public boolean cacheCleared = false;

    /**
     * Builds a presenter without a feed item. It loads scripts and configures the view, but starts
     * no page load, so the caller must call loadUrl. Readability injection never runs, because
     * onPageFinished requires a feed item.
     */
    public WebDetailPresenter(DetailActivity activity, FLWebView webView, Section section, WebClientActivityHolder tracker) {
        this.readerEnabled = ReaderMode.isAvailable();
        this.reloadCacheEnabled = ConfigLoader.getConfig().getEnableWebViewReloadCache();
        this.lastProgress = 0;

        this.webView = webView;
        this.section = section;
        this.feedItem = null;
        this.activity = activity;
        this.tracker = tracker;

        loadReadabilityScripts(activity.getAssets());
        configureWebView();
    }

    /**
     * For a status item or a null web URL this returns before loading scripts or configuring the
     * view. The web view is then left unconfigured and no attach listener is added.
     */
    public WebDetailPresenter(DetailActivity activity, FLWebView webView, Section section, FeedItem feedItem, WebClientActivityHolder tracker) {
        this.readerEnabled = ReaderMode.isAvailable();
        this.reloadCacheEnabled = ConfigLoader.getConfig().getEnableWebViewReloadCache();
        this.lastProgress = 0;

        this.webView = webView;
        this.section = section;
        this.feedItem = feedItem;
        this.activity = activity;
        this.tracker = tracker;

        String url = feedItem.getWebUrl();
        if (feedItem.isStatus() || url == null) return;
        loadReadabilityScripts(activity.getAssets());
        this.configureWebView();
        this.loadUrl(url);
    }

    // Reloads the page with a cleared cache when loading progress stalls.
    public final Runnable clearCacheRunnable = new Runnable() {
        @Override
        public void run() {
            FLWebView webView = WebDetailPresenter.this.webView;
            // Worked example with a progress limit of 20: progress 40 and lastProgress 10 give a
            // delta of 30, which is above the limit, so lastProgress becomes 40 and the check is
            // scheduled again. At progress 45 the delta is 5, so the cache is cleared and the page
            // reloads.
            int delta = progress - lastProgress;

            // A delta of zero or less, such as when progress was reset to 0 at completion or on
            // error, ends the check chain without scheduling another run.
            if (cacheCleared || !reloadCacheEnabled || delta <= 0) return;

            if (delta > ConfigLoader.getConfig().getWebViewClearCacheProgressLimit()) {
                lastProgress = progress;
                handler.postDelayed(clearCacheRunnable,
                        ConfigLoader.getConfig().getWebViewClearCacheTimeout());
                return;
            }

            webView.clearCache(true);
            // Loading about:blank first makes the following load of currentUrl a fresh navigation
            // after the cache has been cleared.
            webView.loadUrl("about:blank");
            webView.loadUrl(currentUrl);

            cacheCleared = true;

            Bundle bundle = new Bundle();
            bundle.putString("url", currentUrl);
            FlipboardManager.instance.getAnalytics().logEvent("web_detail_view_reset", bundle);
        }
    };

    /**
     * Ties the cache-reset checks to whether the view is attached: the first check is scheduled on
     * attach, and pending checks are removed on detach so they cannot run against a detached view.
     */
    public final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            if (reloadCacheEnabled) {
                handler.postDelayed(clearCacheRunnable,
                        ConfigLoader.getConfig().getWebViewClearCacheTimeout());
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            if (reloadCacheEnabled) {
                handler.removeCallbacks(clearCacheRunnable);
            }
            if (webView != null) {
                // Detaching also stops any load still in progress, whether or not the reload-cache
                // setting is on.
                webView.stopLoading();
            }
        }
    };

    public final void loadUrl(String url) {
        LOG.debug("load url in webdetailView %s", url);
        // currentUrl is recorded before the load starts, so a cache-reset reload uses it even
        // before onPageFinished updates it.
        currentUrl = url;
        webView.loadUrl(url);
    }

    public final void configureWebView() {
        DetailActivity detailActivity = this.activity;
        // The section's remote id is computed but not used later in this method.
        String sid = (detailActivity.section != null) ? detailActivity.section.tocSection.getRemoteid() : null;

        FLWebView flWebView = this.webView;
        WebSettings settings = flWebView.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setSupportMultipleWindows(true);
        flWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        flWebView.setWebChromeClient(new FlipboardWebChromeClient() {
            public View customView;
            public WebChromeClient.CustomViewCallback customViewCallback;
            public int requestedOrientation;
            public int systemUiVisibility;

            @Override
            public void onHideCustomView() {
                DetailActivity detailActivity = WebDetailPresenter.this.activity;
                ((ViewGroup) detailActivity.getWindow().getDecorView()).removeView(this.customView);
                this.customView = null;
                detailActivity.getWindow().getDecorView().setSystemUiVisibility(this.systemUiVisibility);
                detailActivity.setRequestedOrientation(this.requestedOrientation);
                this.customViewCallback.onCustomViewHidden();
                this.customViewCallback = null;
            }

            @Override
            public void onProgressChanged(WebView view, int percent) {
                // 100 is stored as 0 so that a finished page reads as no pending progress, but the
                // listener still receives the raw percent.
                WebDetailPresenter.this.progress = percent == 100 ? 0 : percent;
                if (WebDetailPresenter.this.listener != null) {
                    WebDetailPresenter.this.listener.onProgress(percent);
                }
            }

            @Override
            public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
                DetailActivity detailActivity = WebDetailPresenter.this.activity;
                // A second show request while a custom view is already shown hides the current one
                // instead of showing the new one.
                if (this.customView != null) {
                    onHideCustomView();
                    return;
                }
                this.customView = view;
                // The system UI visibility and orientation are saved here so that onHideCustomView
                // can restore them.
                this.systemUiVisibility = detailActivity.getWindow().getDecorView().getSystemUiVisibility();
                this.requestedOrientation = detailActivity.getRequestedOrientation();
                this.customViewCallback = callback;
                ((ViewGroup) detailActivity.getWindow().getDecorView()).addView(this.customView);
                DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
                detailActivity.getWindow().getDecorView().setSystemUiVisibility(3846);
                detailActivity.setRequestedOrientation(2);
            }
        });

        ArticleWebViewClient webViewClient = new ArticleWebViewClient(detailActivity, feedItem) {
            @Override
            public void onLoadResource(WebView view, String url) {
                ArticleWebViewClient.log.debug("load resource %s", url);
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                ArticleWebViewClient.log.debug("page started %s", url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                ArticleWebViewClient.log.debug("page finished %s", url);
                currentUrl = url;
                super.onPageFinished(view, url);
                WebDetailPresenter webPresenter = WebDetailPresenter.this;
                // The presenter update is posted to the main thread after every finished page,
                // including redirects and reloads.
                webPresenter.service.postOnMainThread(new PresenterUpdate(webPresenter));

                // Injection requires a feed item, reader mode and no earlier injection. The flag
                // is set before evaluating the script so it is injected only once, even if the
                // page finishes again.
                if (view != null && webPresenter.feedItem != null &&
                        webPresenter.readerEnabled && !webPresenter.readabilityInjected) {
                    webPresenter.readabilityInjected = true;
                    view.evaluateJavascript(webPresenter.readabilityScript, new ReaderJsonCallback(webPresenter));
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Blocklisted hosts are logged, shown in a snackbar and consumed by returning
                // true, so the web view does not navigate there.
                if (BlocklistUtils.isBlocklisted(url)) {
                    String host = BlocklistUtils.getHost(url);
                    Object[] args = new Object[1];
                    args[0] = host;
                    ArticleWebViewClient.log.info("Blocked in-app browser navigation to blocklisted host: %s", args);
                    Snackbar.make(view, R.string.ad_destination_blocked, Snackbar.LENGTH_LONG).show();
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                ArticleWebViewClient.log.debug("page error %s - %s - %s", errorCode, description, failingUrl);
                super.onReceivedError(view, errorCode, description, failingUrl);
                WebDetailPresenter webPresenter = WebDetailPresenter.this;
                webPresenter.service.postOnMainThread(new PresenterUpdate(webPresenter));
                // Resetting progress to 0 makes the next cache-reset check see no advance and
                // stop.
                webPresenter.progress = 0;
                if (webPresenter.listener != null) {
                    webPresenter.listener.onLoadError();
                }
            }
        };

        WebClientActivityHolder detailHolder = this.tracker;
        // The activity holder is optional; without it the client runs with its default.
        if (detailHolder != null) {
            webViewClient.setActivityHolder(detailHolder);
        }

        flWebView.setFlWebViewClient(webViewClient);

        FeedItem item = this.feedItem;
        if (item != null) {
            // The item is converted with false as the second argument, and it is attached to the
            // view only when the result is a NamedResource.
            PackageItemModel<FeedItem> validItem = ValidItemConverterKt.toValidItem(item, false);
            if (validItem instanceof NamedResource) {
                flWebView.validItem = (NamedResource) validItem;
            }
        }

        // The attach listener is added on every call, so calling configureWebView twice would
        // register it twice.
        flWebView.addOnAttachStateChangeListener(attachListener);
    }

    /**
     * Reads three bundled assets as UTF-8. The readability script is Readability.js, a newline,
     * then reader-extract.js, and the reader page HTML is kept separately. Both fields are
     * assigned only after all three reads succeed, so any IOException leaves them unchanged and
     * only a debug line is logged.
     */
    public final void loadReadabilityScripts(AssetManager assets) {
        try {
            InputStream inputReadability = assets.open("Readability.js");
            InputStream inputReader = assets.open("reader-extract.js");
            InputStream inputHtml = assets.open("reader.html");

            Source readabilitySource = Okio.source(inputReadability);
            Buffer readabilityBuffer = new Buffer();
            readabilityBuffer.writeAll(readabilitySource);
            ByteString readabilityBytes = readabilityBuffer.readByteString(readabilityBuffer.size());
            Charset charset = StandardCharsets.UTF_8;
            String readability = readabilityBytes.string(charset);
            Source readerSource = Okio.source(inputReader);
            Buffer readerBuffer = new Buffer();
            readerBuffer.writeAll(readerSource);
            String reader = readerBuffer.readByteString(readerBuffer.size()).string(charset);
            Source htmlSource = Okio.source(inputHtml);
            Buffer htmlBuffer = new Buffer();
            htmlBuffer.writeAll(htmlSource);
            String html = htmlBuffer.readByteString(htmlBuffer.size()).string(charset);

            this.readabilityScript = readability + "\n" + reader;
            this.readerHtml = html;
        } catch (IOException e) {
            LOG.debug("Can't open readability related files", new Object[0]);
        }
    }
}
