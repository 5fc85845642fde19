/*
 * Wires the app's object graph by hand. Each Provider field is created with an integer id, and
 * ComponentProvider.get switches on that id to build the object, fetching its own dependencies
 * through the component's other providers. Asking for one value can therefore pull in a chain: the
 * FlipboardManager at id 0 needs ids 1, 2, 3 and 6. apiService assembles a Retrofit
 * FlapCoroutineApi from several of these providers, and the share, UI, commentary, activity and
 * board-filter cases call it directly. The overridden accessors hand provider values or new
 * objects to callers of BaseComponent.
 */
package unnamed;

import kotlin.text.StringsKt;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;

import com.flipboard.customFeed.WebDomainHistoryRepository;
import com.flipboard.share.ItemShareHelper;

import flipboard.app.FlipboardApplication;
import flipboard.service.FlipboardManager;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import com.google.common.collect.ImmutableList;
import javax.inject.Provider;
import com.google.common.collect.ImmutableSet;
import kotlinx.serialization.json.Json;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.kotlinx.serialization.KotlinSerializationConverterFactory;

public final class AppComponent extends BaseComponent {
    /**
     * Self-reference passed to SubcomponentBuilder in subcomponentBuilder().
     */
    public final AppComponent component = this;
    public final ContextModule module;
    public final PrefsModule prefsModule;
    public final ShareModule shareModule;
    public final UiModule uiModule;
    public final AccountModule accountModule;
    public final Provider<NetworkMonitor> networkMonitorProvider;
    public final Provider<List<Interceptor>> interceptorsProvider;
    public final Provider<ExternalAppLauncher> branchConfigProvider;
    public final Provider<SharedPreferences> settingsPrefsProvider;
    public final Provider<BranchService> branchServiceProvider;
    public final Provider<SharedPreferences> uidPrefsProvider;
    public final Provider<UidStore> uidStoreProvider;
    public final Provider<FlipboardManager> flipboardManagerProvider;
    public final Provider<ItemShareHelper> shareRepositoryProvider;
    public final Provider<ServiceScopeHolder> uiRepositoryProvider;
    public final Provider<OkHttpClient> httpClientProvider;
    public final Provider<PrefsBaseUrlSource> baseUrlProvider;
    public final Provider<Interceptor> networkInterceptorProvider;
    public final Provider<AndroidDeviceInfo> deviceInfoProvider;
    public final Provider<SharedPreferences> userPrefsProvider;
    public final Provider<DeviceInfo> experimentStoreImplProvider;
    public final Provider<DeviceInfo> experimentStoreProvider;
    public final Provider<PrefsApiSettings> apiSettingsImplProvider;
    public final Provider<PrefsApiSettings> apiSettingsProvider;
    public final Provider<UidStore> userIdProvider;
    public final Provider<UserAgentProvider> userAgentProvider;
    public final Provider<ActivityTracker> activityTrackerProvider;
    public final Provider<ActivityRepository> accountRepositoryProvider;
    public final Provider<CommentaryRepository> contentRepositoryProvider;
    public final Provider<NotificationsState> notificationsStateProvider;
    public final Provider<BoardFilterRemote> feedRepositoryProvider;

    public AppComponent(ContextModule module, AccountModule accountModule, PrefsModule prefsModule, UiModule uiModule,
            ShareModule shareModule) {
        this.module = module;
        this.prefsModule = prefsModule;
        this.shareModule = shareModule;
        this.uiModule = uiModule;
        this.accountModule = accountModule;
        // Each id matches a case in ComponentProvider.get, and ids are not in field order. When
        // adding a provider, pick an unused id and add its case, or get throws AssertionError. For
        // example, id 0 (flipboardManagerProvider) builds FlipboardManager from ids 1, 2, 3 and 6.
        networkMonitorProvider = ProviderFactory.create(this, 1);
        interceptorsProvider = ProviderFactory.create(this, 2);
        branchConfigProvider = ProviderFactory.create(this, 4);
        settingsPrefsProvider = ProviderFactory.create(this, 5);
        branchServiceProvider = ProviderFactory.create(this, 3);
        uidPrefsProvider = ProviderFactory.create(this, 7);
        uidStoreProvider = ProviderFactory.create(this, 6);
        flipboardManagerProvider = ProviderFactory.create(this, 0);
        shareRepositoryProvider = ProviderFactory.create(this, 8);
        uiRepositoryProvider = ProviderFactory.create(this, 9);
        httpClientProvider = ProviderFactory.create(this, 10);
        baseUrlProvider = ProviderFactory.create(this, 11);
        networkInterceptorProvider = ProviderFactory.create(this, 12);
        deviceInfoProvider = ProviderFactory.create(this, 13);
        userPrefsProvider = ProviderFactory.create(this, 16);
        experimentStoreImplProvider = ProviderFactory.create(this, 15);
        experimentStoreProvider = ProviderFactory.create(this, 14);
        apiSettingsImplProvider = ProviderFactory.create(this, 18);
        apiSettingsProvider = ProviderFactory.create(this, 17);
        userIdProvider = ProviderFactory.create(this, 19);
        userAgentProvider = ProviderFactory.create(this, 20);
        activityTrackerProvider = ProviderFactory.create(this, 21);
        accountRepositoryProvider = ProviderFactory.create(this, 23);
        contentRepositoryProvider = ProviderFactory.create(this, 22);
        notificationsStateProvider = ProviderFactory.create(this, 24);
        feedRepositoryProvider = ProviderFactory.create(this, 25);
    }

    /**
     * Not routed through a provider: every call returns a new WebDomainHistoryRepository.
     */
    @Override
    public final WebDomainHistoryRepository customFeedRepository() {
        return new WebDomainHistoryRepository();
    }

    @Override
    public final ItemShareHelper shareRepository() {
        return shareRepositoryProvider.get();
    }

    /**
     * Builds a new Retrofit service on every call. It derives a client from the base OkHttpClient
     * (id 10), sets the account module's cookie jar and appends three application interceptors,
     * then attaches a JSON converter and a CallAdapterFactory. Cases 8, 9, 22, 23 and 25 each call
     * this, so each of those objects receives its own service and client.
     */
    @Override
    public final FlapCoroutineApi apiService() {
        OkHttpClient baseClient = httpClientProvider.get();
        PrefsBaseUrlSource baseUrlSource = baseUrlProvider.get();
        Interceptor networkInterceptor = networkInterceptorProvider.get();
        AndroidDeviceInfo deviceInfo = deviceInfoProvider.get();
        DeviceInfo experimentStore = experimentStoreProvider.get();
        PrefsApiSettings apiSettings = apiSettingsProvider.get();
        PrefsBaseUrlSource headerBaseUrlSource = baseUrlProvider.get();
        UidStore userIdSource = userIdProvider.get();
        // Built from the base URL source, user id, API settings, experiment store and device info;
        // it is the first of the added interceptors.
        AnalyticsRequestInterceptor headerInterceptor = new AnalyticsRequestInterceptor(headerBaseUrlSource, userIdSource,
                apiSettings, experimentStore, deviceInfo);
        AndroidDeviceInfo paramsDeviceInfo = deviceInfoProvider.get();
        PrefsApiSettings paramsApiSettings = apiSettingsProvider.get();
        DeviceInfo paramsExperimentStore = experimentStoreProvider.get();
        UserAgentProvider userAgentSource = userAgentProvider.get();
        UidStore paramsUserIdSource = userIdProvider.get();
        // Second interceptor in the chain, built from a separate round of provider lookups that
        // also brings in the user agent source.
        RequestHeaderInterceptor paramsInterceptor = new RequestHeaderInterceptor(userAgentSource, paramsApiSettings,
                paramsExperimentStore, paramsUserIdSource, paramsDeviceInfo);
        // Request and response bodies are converted with kotlinx.serialization's default Json
        // configuration under the application/json media type.
        Json json = Json.Default;
        MediaType contentType = MediaType.get("application/json");
        Converter.Factory converterFactory = KotlinSerializationConverterFactory.create(json, contentType);
        ImmutableList<Converter.Factory> converterFactories = ImmutableList.of(converterFactory);
        // The URL is read once here, so a base URL changed in preferences only affects services
        // built by later calls to apiService.
        String baseUrl = baseUrlSource.getBaseUrl();
        // The order fixes execution: OkHttp runs application interceptors in list order, so the
        // header interceptor sees a request before the params and network-monitor interceptors do.
        Collection collection = (Collection) kotlin.collections.ArraysKt.asList(
                new Interceptor[]{headerInterceptor, paramsInterceptor, networkInterceptor});
        AuthCookieJar cookieJar = this.accountModule.cookieJar;
        // newBuilder keeps the base client's settings, including the network interceptors from
        // case 10, and shares its connection pool and dispatcher; addAll appends after any
        // application interceptors already present.
        OkHttpClient.Builder clientBuilder = baseClient.newBuilder();
        clientBuilder.cookieJar(cookieJar);
        clientBuilder.interceptors().addAll(collection);
        OkHttpClient client = clientBuilder.build();
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.client(client);
        // the base URL must end with a slash
        if (!StringsKt.endsWith(baseUrl, "/", false)) {
            // Retrofit's baseUrl rejects a URL whose path does not end in a slash. For example, a
            // value ending in v1 becomes v1/, while one already ending in v1/ is used unchanged.
            builder.baseUrl(baseUrl.concat("/"));
        } else {
            builder.baseUrl(baseUrl);
        }
        for (Converter.Factory factory : converterFactories) {
            builder.addConverterFactory(factory);
        }
        CallAdapterFactory callAdapterFactory = new CallAdapterFactory();
        builder.addCallAdapterFactory(callAdapterFactory);
        // A null service fails here with NullPointerException rather than later at a call site.
        FlapCoroutineApi apiService = builder.build().create(FlapCoroutineApi.class);
        Objects.requireNonNull(apiService);
        return apiService;
    }

    /**
     * No multibound entries: always returns an empty immutable set.
     */
    @Override
    public final ImmutableSet setBindings() {
        return ImmutableSet.of();
    }

    @Override
    public final ServiceScopeHolder uiRepository() {
        return uiRepositoryProvider.get();
    }

    /**
     * Fetching id 0 first runs its provider chain (network monitor, interceptors, Branch service,
     * UID store) before the application's network-configuration initializer is set to a
     * SectionMapper.
     */
    @Override
    public final void inject(FlipboardApplication application) {
        FlipboardManager flipboardManager = flipboardManagerProvider.get();
        application.networkConfigInitializationFunc = new SectionMapper(1);
    }

    @Override
    public final SubcomponentBuilder subcomponentBuilder() {
        return new SubcomponentBuilder(component);
    }

    /**
     * Provider whose get builds the object for its id. Cases that use new return a fresh object
     * per call, case 4 returns a singleton instance, and cases 14, 17 and 19 forward to another
     * provider.
     */
    public static final class ComponentProvider<T> implements Provider<T> {
        public final AppComponent component;
        public final int id;

        public ComponentProvider(AppComponent component, int id) {
            this.component = component;
            this.id = id;
        }

        @Override
        public final T get() {
            AppComponent component = this.component;
            int id = this.id;
            switch (id) {
                case 0:
                    {
                        // new Handler() binds to the calling thread's Looper, and that same thread
                        // is passed in. The first request for id 0 must therefore come from a
                        // thread with a Looper; on Android, Handler() throws otherwise.
                        Application context = (Application) component.module.context;
                        NetworkMonitor networkMonitor = component.networkMonitorProvider.get();
                        List<Interceptor> interceptors = component.interceptorsProvider.get();
                        BranchService branchService = component.branchServiceProvider.get();
                        UidStore uidStore = component.uidStoreProvider.get();
                        Handler handler = new Handler();
                        Thread thread = Thread.currentThread();
                        return (T) new FlipboardManager(context, handler, thread, networkMonitor, interceptors,
                                branchService, uidStore);
                    }
                case 1:
                    return (T) new NetworkMonitor(component.module.context);
                case 2:
                    // No extra interceptors: both FlipboardManager (case 0) and the base HTTP
                    // client (case 10) receive this empty list.
                    return (T) Collections.emptyList();
                case 3:
                    {
                        PrefsModule prefsModule = component.prefsModule;
                        ExternalAppLauncher branchConfig = component.branchConfigProvider.get();
                        SharedPreferences preferences = component.settingsPrefsProvider.get();
                        // A missing preference yields BranchRepository. When a value is stored,
                        // VersionUtils.isAtLeast compares it with the fixed version 4.3.57, and a
                        // false result switches to NoOpBranchService.
                        String string = preferences.getString("pref_key_config_string_enable_branch_sdk_min_app_version",
                                null);
                        if (string != null && !VersionUtils.isAtLeast("4.3.57", string)) {
                            return (T) new NoOpBranchService();
                        }
                        return (T) new BranchRepository(branchConfig);
                    }
                case 4:
                    return (T) BranchDeepLinkHandler.INSTANCE;
                case 5:
                    // Cases 5, 7 and 16 open the flipboard_settings, uid_prefs and user_settings
                    // files respectively. The file from id 5 feeds the base URL, API settings,
                    // Branch check and DeviceInfo.
                    return (T) UserSettingsRepository.getSharedPreferences((Application) component.module.context, UserSettingsRepository.PrefsFile.flipboard_settings);
                case 6:
                    {
                        Application context = (Application) component.module.context;
                        SharedPreferences preferences = component.uidPrefsProvider.get();
                        UidGenerator uidGenerator = new UidGenerator();
                        // UidStore gets the uid_prefs file (id 7) and a new UidGenerator each time
                        // it is constructed.
                        return (T) new UidStore(context, preferences, uidGenerator);
                    }
                case 7:
                    return (T) UserSettingsRepository.getSharedPreferences((Application) component.module.context, UserSettingsRepository.PrefsFile.uid_prefs);
                case 8:
                    {
                        ShareModule shareModule = component.shareModule;
                        // Calls apiService directly rather than through a provider, so this helper
                        // gets a freshly built service.
                        FlapCoroutineApi apiService = component.apiService();
                        return (T) new ItemShareHelper(apiService);
                    }
                case 9:
                    {
                        UiModule uiModule = component.uiModule;
                        FlapCoroutineApi apiService = component.apiService();
                        return (T) new ServiceScopeHolder(apiService);
                    }
                case 10:
                    {
                        List<Interceptor> interceptors = component.interceptorsProvider.get();
                        OkHttpClient.Builder builder = new OkHttpClient.Builder();
                        // Interceptors from id 2 go in as network interceptors, unlike the
                        // application interceptors that apiService appends.
                        builder.networkInterceptors().addAll((Collection) interceptors);
                        return (T) builder.build();
                    }
                case 11:
                    {
                        SharedPreferences preferences = component.settingsPrefsProvider.get();
                        return (T) new PrefsBaseUrlSource(preferences);
                    }
                case 12:
                    {
                        NetworkMonitor networkMonitor = component.networkMonitorProvider.get();
                        Interceptor interceptor = networkMonitor.interceptor;
                        // Throws NullPointerException if the NetworkMonitor has no interceptor, so
                        // the problem surfaces when the client is assembled.
                        Objects.requireNonNull(interceptor);
                        return (T) interceptor;
                    }
                case 13:
                    {
                        return (T) new AndroidDeviceInfo(component.module.context);
                    }
                case 14:
                    {
                        // Aliases: 14 returns id 15, 17 returns id 18 and 19 returns id 6. The
                        // interface-facing providers and their implementations therefore share one
                        // construction path.
                        DeviceInfo experimentStore = component.experimentStoreImplProvider.get();
                        return (T) experimentStore;
                    }
                case 15:
                    {
                        Application context = (Application) component.module.context;
                        AndroidDeviceInfo deviceInfo = component.deviceInfoProvider.get();
                        SharedPreferences preferences = component.settingsPrefsProvider.get();
                        SharedPreferences userPreferences = component.userPrefsProvider.get();
                        // DeviceInfo reads both the settings file (id 5) and the user_settings
                        // file (id 16).
                        return (T) new DeviceInfo(context, deviceInfo, preferences, userPreferences);
                    }
                case 16:
                    return (T) UserSettingsRepository.getSharedPreferences((Application) component.module.context, UserSettingsRepository.PrefsFile.user_settings);
                case 17:
                    {
                        PrefsApiSettings apiSettings = component.apiSettingsImplProvider.get();
                        return (T) apiSettings;
                    }
                case 18:
                    {
                        SharedPreferences preferences = component.settingsPrefsProvider.get();
                        return (T) new PrefsApiSettings(preferences);
                    }
                case 19:
                    {
                        UidStore uidStore = component.uidStoreProvider.get();
                        return (T) uidStore;
                    }
                case 20:
                    // The lambda reads FlipboardManager.instance on every call, so the user agent
                    // is looked up when it is needed, and the singleton must be set by then.
                    return (T) (UserAgentProvider) () -> FlipboardManager.instance.getUserAgent();
                case 21:
                    return (T) new ActivityTracker();
                case 22:
                    {
                        FlapCoroutineApi apiService = component.apiService();
                        ActivityRepository accountRepository = component.accountRepositoryProvider.get();
                        // Evaluated on each call, so the muted authors come from whichever user is
                        // current at that time, not at construction.
                        kotlin.jvm.functions.Function0<List<String>> mutedAuthorIds = () -> FlipboardManager.instance.getCurrentUser().getMutedAuthorIds();
                        return (T) new CommentaryRepository(apiService, accountRepository, mutedAuthorIds);
                    }
                case 23:
                    {
                        FlapCoroutineApi apiService = component.apiService();
                        // ActivityRepository needs FlipboardManager, and FlipboardManager does not
                        // depend back on it, so the graph has no cycle.
                        FlipboardManager flipboardManager = component.flipboardManagerProvider.get();
                        return (T) new ActivityRepository(apiService, flipboardManager);
                    }
                case 24:
                    return (T) new NotificationsState();
                case 25:
                    {
                        FlapCoroutineApi apiService = component.apiService();
                        return (T) new BoardFilterRemote(apiService);
                    }
                default:
                    // An id without a case throws AssertionError carrying the id, for example a
                    // provider created with 26.
                    throw new AssertionError(id);
            }
        }
    }
}
