/*
 * Registers sixteen object providers under class-name keys. Each provider is a ProviderSwitch
 * pairing the AppComponent with an id, and its get builds a new object for that id from component
 * providers and newly made helpers. buildFactoryMap reads the sixteen provider fields when called,
 * adds each under its key through d, finishes with a(true) and wraps the result in a ClassKeyMap.
 * The fields must therefore be assigned before it runs, and buildEmptyMap returns the static g of
 * d0 without building anything.
 */
package unnamed;

import flipboard.activities.AccountLoginActivity;
import flipboard.activities.TopicPickerActivity;

public final class ViewModelFactoryMap extends ViewModelMapSource {
    // Creates the instance selected by id
    public static final class ProviderSwitch<T> implements InstanceProvider<T> {
        public final AppComponent component;
        public final int id;

        /**
         * Stores only the component and the id; nothing is fetched or built until get is called.
         */
        public ProviderSwitch(AppComponent component, int id) {
            this.component = component;
            this.id = id;
        }

        /**
         * Each call builds a new object. Component dependencies are fetched through their
         * providers' get on every call, and helpers such as TimeFormatter or ImageSelector are
         * constructed anew, so results never share them.
         */
        @Override
        public T get() {
            AppComponent component = this.component;
            int id = this.id;
            // The id alone picks the branch. Ids 0 to 15 are handled and anything else reaches the
            // default.
            switch (id) {
                case 0: {
                    ApiClient apiClient = component.apiClientProvider.get();
                    return (T) new AccountLoginActivity.a(apiClient);
                }
                case 1: {
                    // serviceFactory() is called once per API object, so ContentApi and SearchApi
                    // each wrap the result of a separate call.
                    ServiceFactory serviceFactory = component.serviceFactory();
                    ContentApi contentApi = new ContentApi(serviceFactory);
                    ServiceFactory searchServiceFactory = component.serviceFactory();
                    SearchApi searchApi = new SearchApi(searchServiceFactory);
                    return (T) new kf(contentApi, searchApi);
                }
                case 2: {
                    ContentRepository contentRepository = component.contentRepositoryProvider.get();
                    UserStore userStore = component.userStoreProvider.get();
                    Analytics analytics = component.analyticsProvider.get();
                    // Id 2 is the largest branch: three values come from component providers and
                    // nine helpers are created here, all passed to uz1 in constructor order.
                    ItemMapper itemMapper = new ItemMapper(0);
                    TimeFormatter timeFormatter = new TimeFormatter();
                    CountFormatter countFormatter = new CountFormatter(0);
                    LinkParser linkParser = new LinkParser();
                    ImageSelector imageSelector = new ImageSelector();
                    TextSanitizer textSanitizer = new TextSanitizer();
                    ColorParser colorParser = new ColorParser();
                    DateParser dateParser = new DateParser();
                    UrlBuilder urlBuilder = new UrlBuilder(0);
                    return (T) new uz1(contentRepository, userStore, analytics, itemMapper, timeFormatter, countFormatter, linkParser, imageSelector, textSanitizer, colorParser, dateParser, urlBuilder);
                }
                case 3: {
                    ServiceFactory serviceFactory = component.serviceFactory();
                    StringResolver stringResolver = new StringResolver();
                    // appScopeHolder.value is cast to AppScope at each use, and ids 3, 4 and 6
                    // each wrap it in a new ScopedLauncher. A holder whose value is not an
                    // AppScope fails with ClassCastException only when one of those ids is
                    // requested.
                    AppScope appScope = (AppScope) component.appScopeHolder.value;
                    ScopedLauncher scopedLauncher = new ScopedLauncher(appScope, 0);
                    DispatcherProvider dispatcherProvider = new DispatcherProvider(0);
                    UserStore userStore = component.userStoreProvider.get();
                    ErrorMapper errorMapper = new ErrorMapper(1);
                    ImageSelector imageSelector = new ImageSelector();
                    UsageTracker usageTracker = component.usageTrackerProvider.get();
                    ClockProvider clockProvider = new ClockProvider();
                    return (T) new ku2(serviceFactory, stringResolver, scopedLauncher, dispatcherProvider, userStore, errorMapper, imageSelector, usageTracker, clockProvider);
                }
                case 4: {
                    AppScope appScope = (AppScope) component.appScopeHolder.value;
                    ScopedLauncher scopedLauncher = new ScopedLauncher(appScope, 0);
                    DispatcherProvider dispatcherProvider = new DispatcherProvider(0);
                    return (T) new wv2(scopedLauncher, dispatcherProvider);
                }
                case 5: {
                    ServiceFactory serviceFactory = component.serviceFactory();
                    // Ids 5 and 6 each build their own BoardApi from a separate serviceFactory()
                    // call, so their results never share one.
                    BoardApi boardApi = new BoardApi(serviceFactory);
                    return (T) new i33(boardApi);
                }
                case 6: {
                    ServiceFactory serviceFactory = component.serviceFactory();
                    BoardApi boardApi = new BoardApi(serviceFactory);
                    // Id 6 calls serviceFactory() again for TopicApi, so BoardApi and TopicApi
                    // also wrap separate results.
                    ServiceFactory topicServiceFactory = component.serviceFactory();
                    TopicApi topicApi = new TopicApi(topicServiceFactory);
                    com.flipboard.customFeed.CustomFeedValidator customFeedValidator = new com.flipboard.customFeed.CustomFeedValidator();
                    DispatcherProvider dispatcherProvider = new DispatcherProvider(0);
                    AppScope appScope = (AppScope) component.appScopeHolder.value;
                    ScopedLauncher scopedLauncher = new ScopedLauncher(appScope, 0);
                    return (T) new k33(boardApi, topicApi, customFeedValidator, dispatcherProvider, scopedLauncher);
                }
                case 7: {
                    ApiClient apiClient = component.apiClientProvider.get();
                    return (T) new gw4(apiClient);
                }
                case 8: {
                    ContentRepository contentRepository = component.contentRepositoryProvider.get();
                    return (T) new f35(contentRepository);
                }
                case 9: {
                    ContentRepository contentRepository = component.contentRepositoryProvider.get();
                    return (T) new xj7(contentRepository);
                }
                case 10: {
                    NotificationRepository notificationRepository = component.notificationRepositoryProvider.get();
                    NotificationSettings notificationSettings = component.notificationSettingsProvider.get();
                    TimeFormatter timeFormatter = new TimeFormatter();
                    // Id 10 combines two provider values with a new TimeFormatter.
                    return (T) new cx7(notificationRepository, notificationSettings, timeFormatter);
                }
                case 11: {
                    // Id 11 takes nothing from the component; its result depends only on the two
                    // helpers made here.
                    ListSorter listSorter = new ListSorter(0);
                    ListFilter listFilter = new ListFilter();
                    return (T) new gx7(listSorter, listFilter);
                }
                case 12: {
                    ProfileRepository profileRepository = component.profileRepositoryProvider.get();
                    return (T) new gf8(profileRepository);
                }
                case 13: {
                    ApiClient apiClient = component.apiClientProvider.get();
                    return (T) new tba(apiClient);
                }
                case 14: {
                    ApiClient apiClient = component.apiClientProvider.get();
                    // Id 14 is the only branch that reads the user manager provider.
                    flipboard.service.UserManager userManager = component.userManagerProvider.get();
                    return (T) new n1b(apiClient, userManager);
                }
                case 15: {
                    ApiClient apiClient = component.apiClientProvider.get();
                    return (T) new TopicPickerActivity.d(apiClient);
                }
                default:
                    // Ids outside 0 to 15 throw AssertionError carrying the id. A wrong id is
                    // therefore detected at the first get, not when the provider is constructed.
                    throw new AssertionError(id);
            }
        }
    }

    /**
     * Each provider field is read on every buildFactoryMap call and registered under the key that
     * matches its name.
     */
    public ViewModelFactoryMap.ProviderSwitch accountLoginProvider;
    public ViewModelFactoryMap.ProviderSwitch kfProvider;
    public ViewModelFactoryMap.ProviderSwitch uz1Provider;
    public ViewModelFactoryMap.ProviderSwitch ku2Provider;
    public ViewModelFactoryMap.ProviderSwitch wv2Provider;
    public ViewModelFactoryMap.ProviderSwitch i33Provider;
    public ViewModelFactoryMap.ProviderSwitch k33Provider;
    public ViewModelFactoryMap.ProviderSwitch gw4Provider;
    public ViewModelFactoryMap.ProviderSwitch f35Provider;
    public ViewModelFactoryMap.ProviderSwitch xj7Provider;
    public ViewModelFactoryMap.ProviderSwitch cx7Provider;
    public ViewModelFactoryMap.ProviderSwitch gx7Provider;
    public ViewModelFactoryMap.ProviderSwitch gf8Provider;
    public ViewModelFactoryMap.ProviderSwitch tbaProvider;
    public ViewModelFactoryMap.ProviderSwitch n1bProvider;
    public ViewModelFactoryMap.ProviderSwitch topicPickerProvider;

    @Override
    public ClassKeyMap buildFactoryMap() {
        // The expected size 16 equals the number of d calls below. checkNonNegative checks that
        // argument before it reaches the constructor.
        ArgChecks.checkNonNegative(16, "expectedSize");
        com.google.common.collect.n.a builder = new com.google.common.collect.n.a<>(16);
        // Keys are class-name strings, with nested classes in binary form using $. So
        // AccountLoginActivity.a is keyed as flipboard.activities.AccountLoginActivity$a.
        builder.d("flipboard.activities.AccountLoginActivity$a", this.accountLoginProvider);
        builder.d("kf", this.kfProvider);
        builder.d("uz1", this.uz1Provider);
        builder.d("ku2", this.ku2Provider);
        builder.d("wv2", this.wv2Provider);
        builder.d("i33", this.i33Provider);
        int anchorKeep = LazyKeyAnchor.KEEP;
        builder.d("k33", this.k33Provider);
        builder.d("gw4", this.gw4Provider);
        builder.d("f35", this.f35Provider);
        builder.d("xj7", this.xj7Provider);
        builder.d("cx7", this.cx7Provider);
        int markerKeep = LazyKeyMarker.KEEP;
        builder.d("gx7", this.gx7Provider);
        builder.d("gf8", this.gf8Provider);
        builder.d("tba", this.tbaProvider);
        builder.d("n1b", this.n1bProvider);
        builder.d("flipboard.activities.TopicPickerActivity$d", this.topicPickerProvider);
        com.google.common.collect.d0 map = builder.a(true);
        return new ClassKeyMap<>(map);
    }

    @Override
    public com.google.common.collect.d0 buildEmptyMap() {
        return com.google.common.collect.d0.g;
    }
}
