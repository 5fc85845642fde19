/*
 * Wires a help-center web view to the shared session and loads the given HTML into it. When run,
 * it reads the session singleton for context, store, network service and config. If the session
 * has no resource cache manager yet, it builds one and stores it on the session for later runs. It
 * then builds a viewer holder and a chrome client, stores them on the host, and attaches the
 * clients and a JavaScript bridge to the host's web view. The host's webView must already be set,
 * since run dereferences it without a check.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class HelpCenterWebViewTask extends BaseTask<Boolean> {
    public final HelpCenterWebHost host;
    public final String html;

    public HelpCenterWebViewTask(HelpCenterWebHost helpCenterActivity, HelpCenterConfig configuration, String html) {
        super(configuration);
        this.host = helpCenterActivity;
        this.html = html;
    }

    @Override
    public final void run() {
        ApiUtils.logDebug("HelpCenter", "Webview is launched", null);
        HelpCenterSession session = HelpCenterSession.instance;
        HelpCenterConfig sessionConfig = session.config;
        // the resource cache is created lazily on first launch
        if (session.resourceCacheManager == null) {
            PreferenceStorage resourceStorage = new PreferenceStorage(session.context, "__hs_helpcenter_resource_cache");
            SearchResponseMapper searchResponseMapper = new SearchResponseMapper();
            String origin = ServerConfig.origin;
            ResourceDownloader downloadManager = new ResourceDownloader(new FlowUtils());
            session.resourceCacheManager = new ResourceCacheManager(resourceStorage, downloadManager, searchResponseMapper, session.context.getCacheDir().getAbsolutePath(), origin, "helpcenter_cacheURLs", "helpcenter");
        }
        ViewerHolder viewerHolder = new ViewerHolder(session.store, session.networkService, sessionConfig, session.resourceCacheManager);
        this.host.viewerHolder = viewerHolder;
        // The holder keeps only a weak reference to the host, so it does not keep the host from
        // being garbage collected.
        viewerHolder.hostReference = new WeakReference<>(this.host);
        WebViewHolder webViewHolder = new WebViewHolder(this.host, sessionConfig);
        HsWebChromeClient hsWebViewChromeClient = new HsWebChromeClient("HCWVClient", webViewHolder);
        this.host.chromeClient = hsWebViewChromeClient;
        // The host's listener is copied onto the new client at this point, so a listener assigned
        // to the host later is not picked up.
        this.host.chromeClient.listener = this.host.chromeClientListener;
        this.host.webView.setWebChromeClient(this.host.chromeClient);
        // This client shares the session's cache manager and the viewer holder just stored on the
        // host.
        this.host.webView.setWebViewClient(new HelpCenterWebViewClient(session.resourceCacheManager, this.host.viewerHolder));
        // Page scripts reach this object under the name HCInterface, and it is backed by the same
        // viewer holder.
        this.host.webView.addJavascriptInterface(new HelpCenterJsInterface(this.host.viewerHolder), "HCInterface");
        // The https localhost base URL makes relative URLs in the HTML resolve against that
        // origin. A null history URL is passed.
        this.host.webView.loadDataWithBaseURL("https://localhost/", this.html, "text/html", "utf-8", null);
    }
}
