/*
 * Sends account-scoped requests to the server the logs call flap and turns its replies into
 * callbacks or response streams. Feed reads go through the manager's API service and come back as
 * RxJava Observables. The other operations are FlapTask subclasses: a caller creates one with an
 * AppUser, sets its public fields and calls runAsync, which runs run() on the RxJava io scheduler.
 * Each run builds its URL with buildUrl, which adds the base URL, user id, device and locale query
 * to every request. It then executes the call synchronously on that thread, and several tasks
 * share postRequest's success/errormessage handling. The HTTP client, user agent and device
 * identity all come from the FlipboardManager.instance singleton.
 */
package flipboard.service;

import io.reactivex.rxjava3.schedulers.Schedulers;
import flipboard.model.FeedItem;
import flipboard.model.ItemFromServer;
import flipboard.model.SectionListResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import io.reactivex.rxjava3.core.Observable;

import unnamed.AbTestProvider;
import unnamed.BaseFlipboardApplication;
import unnamed.BaseUrlOverride;
import unnamed.CommonUtils;
import unnamed.DisplayConfig;
import unnamed.HashUtils;
import unnamed.JsonHelper;
import unnamed.LoggingObserver;
import unnamed.Logger;
import unnamed.LocaleUtils;
import unnamed.MobileDataMonitor;
import unnamed.NglSettings;
import unnamed.StringFormatter;
import unnamed.UrlBuilderUtil;
import unnamed.UserAgentUtil;

public final class FlapClient {
    public static final Logger LOG = new Logger("flap");
    public final FlipboardManager manager;
    public final BaseFlipboardApplication userAgentSource;
    /**
     * Read once in the constructor, so a later base-URL override does not reach an existing
     * client; every buildUrl result starts with it.
     */
    public final String baseUrl;
    /**
     * Either "apad" or "aphone", chosen once from isTablet(), and sent URL-encoded as the device
     * query value.
     */
    public final String deviceType;

    public FlapClient(BaseFlipboardApplication userAgentSource) {
        FlipboardManager.instance.getClass();
        this.manager = FlipboardManager.instance;
        this.userAgentSource = userAgentSource;
        FlipboardManager.instance.getClass();
        this.deviceType = FlipboardManager.instance.isTablet() ? "apad" : "aphone";
        this.baseUrl = BaseUrlOverride.getBaseUrl();
    }

    /**
     * Hands back whatever client the manager holds instead of constructing one, so callers reach
     * it through the manager.
     */
    public static FlapClient of(FlipboardManager manager) {
        return manager.getFlapClient();
    }

    /** Streams the items of the sections (ids joined by commas); the items sent back in the body let the server abbreviate them. */
    public final Observable<ResponseBody> updateFeed(String sections, boolean wasAutoRefresh, int limit, String excludedCampaignTypes, boolean shouldHandleRelogin, Map<String, String> extraParams, RequestBody body) {
        // The extra params are copied first, so an excludedCampaignTypes value replaces any entry
        // with the same key, and the caller's map is left unchanged; a null map simply adds
        // nothing.
        Map<String, Object> params = new HashMap<>();
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        if (excludedCampaignTypes != null) {
            params.put("excludedCampaignTypes", excludedCampaignTypes);
        }
        // The NGL flag is read on each call rather than cached, so toggling it affects the next
        // refresh.
        return manager.getApiClient().getService().updateFeedWithCover(sections, wasAutoRefresh, limit, null, NglSettings.isNglEnabled(), params, body);
    }

    /** Streams the next page of a section, from the page key of its last item. */
    public final Observable<ResponseBody> loadMore(String section, int limit, String pageKey, boolean significant) {
        return manager.getApiClient().getService().updateFeedPage(section, limit, pageKey, NglSettings.isNglEnabled());
    }

    /**
     * The title is logged only when both the item and its title are non-null. A null item is still
     * passed on, and EditMagazineCoverTask then sends coverItemId with an empty value. The call
     * returns at once, and the result reaches responseCallback later from an io thread.
     */
    public final void promoteItemToCover(AppUser account, final String target, final FeedItem item, ResponseCallback<Map<String, Object>> responseCallback) {
        EditMagazineCoverTask task = new EditMagazineCoverTask(account);
        if (item != null && item.getTitle() != null) {
            Logger logger3 = LOG;
            String format = "promoting item %s to cover of magazine %s";
            logger3.info(format, item.getTitle(), target);
        }
        task.target = target;
        task.coverItem = item;
        task.callback = responseCallback;
        task.runAsync();
    }

    /**
     * Runs synchronously on the caller's thread, which inside tasks is the io thread. Every
     * outcome ends in exactly one callback: non-200 status, null body, success false, success
     * true, or IOException.
     */
    public static void postRequest(final ResponseCallback responseCallback, final String url) {
        try {
            FlipboardManager.instance.getClass();
            OkHttpClient httpClient = FlipboardManager.instance.getNetworkManager().getHttpClient();
            FlipboardManager.instance.getNetworkManager().getClass();
            Request.Builder requestBuilder = MobileDataMonitor.acceptEncodingHeaders();
            requestBuilder.url(url);
            requestBuilder.header("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            Request request = requestBuilder.build();
            httpClient.getClass();
            Call call = httpClient.newCall(request);
            Response response = call.execute();
            if (response.code() != 200) {
                responseCallback.onError("Unexpected response from flap: " + response.message());
                return;
            }
            FlipboardManager.instance.getClass();
            // The body is decoded through the network manager before JSON parsing, so it handles
            // the encodings requested by acceptEncodingHeaders.
            Object result = JsonHelper.readStreamAs(FlipboardManager.instance.getNetworkManager().openDecodedBody(response), Map.class);
            if (result == null) {
                responseCallback.onError("Unexpected null response for: " + url);
            } else if (CommonUtils.getBooleanOrDefault("success", (Map) result, false)) {
                responseCallback.onSuccess((Map) result);
            } else {
                responseCallback.onError(CommonUtils.getStringOrNull("errormessage", (Map) result));
            }
        } catch (IOException e) {
            LOG.error(e);
            responseCallback.onError("unexpected exception: " + e);
        }
    }

    /**
     * The result has the form baseUrl/path/userId + "?userid=...&...&jobid=..." plus the extra
     * params. The user id is part of the path and is also repeated as the userid query value.
     */
    public final String buildUrl(String path, AppUser account, Object... params) {
        String currentLocale = LocaleUtils.getCurrentLocale();
        FlipboardManager.instance.getClass();
        String jobId = FlipboardManager.instance.getNetworkManager().generateId();
        String language = Locale.getDefault().getLanguage();
        FlipboardManager.instance.getClass();
        String appName = FlipboardManager.instance.isBriefingPlus() ? "briefingplus" : "flipboard";
        StringBuilder sb = new StringBuilder(128);
        UrlBuilderUtil.appendPath(sb, this.baseUrl, path, "/");
        Object userIdValue;
        // Without an account the id is 0, so the path ends in "/0" and the query reads userid=0.
        if (account == null) {
            userIdValue = 0;
        } else {
            userIdValue = account.uid;
        }
        // The ten slots follow the placeholders of the format string in order; the user id fills
        // slot 0 and is also appended to the path first.
        Object[] formatArgs = new Object[10];
        String userId = String.valueOf(userIdValue);
        formatArgs[0] = userId;
        sb.append(userId);
        FlipboardManager manager = this.manager;
        formatArgs[1] = manager.udid;
        formatArgs[2] = manager.tuuid;
        FlipboardManager.instance.getClass();
        formatArgs[3] = FlipboardManager.instance.appVersion.getValue();
        FlipboardManager.instance.getClass();
        formatArgs[4] = CommonUtils.urlEncode(this.deviceType);
        formatArgs[5] = CommonUtils.urlEncode(language);
        formatArgs[6] = CommonUtils.urlEncode(currentLocale);
        FlipboardManager.instance.getClass();
        // screenSize is read as a Number and converted to float because the matching placeholder
        // is %.1f.
        formatArgs[7] = ((Number) FlipboardManager.instance.screenSize.getValue()).floatValue();
        formatArgs[8] = CommonUtils.urlEncode(currentLocale);
        formatArgs[9] = appName;
        sb.append(StringFormatter.format("?userid=%s&udid=%s&tuuid=%s&ver=%s&device=%s&lang=%s&locale=%s&screensize=%.1f&locale_cg=%s&app=%s", formatArgs));
        // A new job id is generated on every call, so two URLs built for the same request still
        // differ.
        sb.append("&jobid=".concat(jobId));
        if (NglSettings.isNglEnabled()) {
            sb.append("&variant=ngl");
        }
        // Params are key/value pairs; a Boolean before a pair decides whether that pair is sent.
        int index = 0;
        // Each step consumes either a key/value pair or a Boolean-gated triple, so the array must
        // hold complete pairs or triples. For example, ("a", 1, false, "b", 2, true, "c", 3)
        // yields &a=1&c=3, and the gated pair b is skipped.
        while (index < params.length) {
            int next = index + 1;
            Object key = params[index];
            if (key instanceof Boolean) {
                // A FALSE gate skips itself and the pair after it, three slots in all, without
                // reading them.
                if (Boolean.FALSE.equals(key)) {
                    index += 3;
                    continue;
                } else {
                    index += 2;
                    key = params[next];
                    next = index;
                }
            }
            index = next + 1;
            Object value = params[next];
            // A null value drops its pair entirely. This is how optional fields such as a null
            // pageKey or a null email list are left out of the URL.
            if (value != null) {
                // Arrays and lists repeat the key once per element, for example email=h1&email=h2,
                // and an empty one adds nothing.
                if (value instanceof Object[]) {
                    for (Object element : (Object[]) value) {
                        sb.append("&");
                        sb.append(key);
                        sb.append('=');
                        sb.append(CommonUtils.urlEncode(element.toString()));
                    }
                } else if (value instanceof List) {
                    for (Object element : (List) value) {
                        sb.append("&");
                        sb.append(key);
                        sb.append('=');
                        sb.append(CommonUtils.urlEncode(element.toString()));
                    }
                } else {
                    // Only values are URL-encoded; keys are appended as given.
                    sb.append("&");
                    sb.append(key);
                    sb.append('=');
                    sb.append(CommonUtils.urlEncode(value.toString()));
                }
            }
        }
        return sb.toString();
    }

    /**
     * The url, oid and target fields are set by the caller before runAsync, and null ones are
     * omitted from the query.
     */
    public final class RemoveItemFromMagazineTask extends FlapTask {
        public String oid;
        public ResponseCallback<Map<String, Object>> callback;
        public String target;
        public String url;

        public RemoveItemFromMagazineTask(AppUser account) {
            super(account);
        }

        @Override
        public final void run() {
            String requestUrl = buildUrl("/v1/social/destroy", this.account, "url", this.url, "oid", this.oid, "target", this.target);
            LOG.info("flap.removeItemFromMagazine: url=%s", requestUrl);
            // postRequest is static, so this runs on the task's io thread and calls back from
            // there.
            FlapClient.this.postRequest(this.callback, requestUrl);
        }
    }

    /**
     * Each constant carries the path that FollowListTask passes to buildUrl.
     */
    public enum SuggestedFollowEndpoint {
        SUGGESTED_FOLLOWERS("/v1/social/suggestedFollows"),
        SUGGESTED_FOLLOWERS_FROM_EMAIL("/v1/social/suggestedFollowsFromEmail");
        
        public String endpoint;

        private SuggestedFollowEndpoint(String str) {
            this.endpoint = str;
        }
    }

    /**
     * onError receives a readable message, which can be null when the server reply has no
     * errormessage.
     */
    public interface ResponseCallback<T> {
        void onError(String str);

        void onSuccess(T resultValue);
    }

    public interface SectionListCallback extends ResponseCallback<SectionListResult> {
    }

    /**
     * Holds the account used for the user id in every URL the subclass builds; subclasses put
     * their whole request in run().
     */
    public abstract static class FlapTask {
        public final AppUser account;

        public FlapTask(AppUser account) {
            this.account = account;
        }

        /**
         * Emits this task once on Schedulers.io(), so run() executes off the calling thread and
         * runAsync returns before the request is made.
         */
        public final void runAsync() {
            Observable.just(this).subscribeOn(Schedulers.io()).subscribe(new LoggingObserver() {
                @Override
                public final void onNext(Object obj) {
                    FlapTask task = (FlapTask) obj;
                    FlapTask.this.run();
                }
            });
        }

        public abstract void run();
    }

    /**
     * Repeats one request until it gets a non-5xx reply or has made three attempts; the response
     * body is never handed to anyone.
     */
    public abstract class RetryingRequestTask extends FlapTask {
        public boolean isGet = false;

        public RetryingRequestTask(AppUser account) {
            super(account);
        }

        @Override
        public final void run() {
            // The URL is read through a cast to UrlRequestTaskHolder, so only that subclass can
            // run this.
            String url = ((UrlRequestTaskHolder) this).url;
            try {
                // Trace: first call, attempt becomes 2; on a 5xx it sleeps 1000 ms. Second call,
                // attempt 3; on a 5xx it sleeps 2000 ms. Third call, attempt 4, so it stops. That
                // makes at most three calls.
                int delayMs = 1000;
                int attempt = 1;
                // Server errors (5xx) are retried with a doubling delay.
                while (true) {
                    LOG.info("URL %s", url);
                    FlipboardManager.instance.getClass();
                    FlipboardManager.instance.getNetworkManager().getClass();

                    Request.Builder requestBuilder = MobileDataMonitor.acceptEncodingHeaders();

                    requestBuilder.url(url);
                    // With isGet false, a form body is attached only when A/B tests exist;
                    // otherwise no body is set and the builder keeps its default method.
                    if (!isGet) {
                        requestBuilder.header("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                        FormBody.Builder formBuilder = new FormBody.Builder();
                        String abTests = AbTestProvider.getAbTests();
                        if (!CommonUtils.isNullOrBlank(abTests)) {
                            // Each comma-separated test becomes its own repeated ab_test form
                            // field.
                            for (String abTest : abTests.split(",")) {
                                formBuilder.add("ab_test", abTest);
                            }
                            requestBuilder.method("POST", formBuilder.build());
                        }
                    }
                    String userAgent = FlipboardManager.instance.getUserAgent();
                    if (userAgent != null) {
                        requestBuilder.header("User-Agent", UserAgentUtil.sanitize(userAgent));
                    }
                    FlipboardManager.instance.getClass();
                    OkHttpClient client = FlipboardManager.instance.getNetworkManager().getHttpClient();

                    Request request = requestBuilder.build();
                    client.getClass();
                    Call call = client.newCall(request);
                    Response response = call.execute();
                    attempt++;

                    try {
                        // It returns on any status outside 500–599, or after the third call, and
                        // the finally block still closes that response.
                        if (response.code() < 500 || response.code() >= 600 || attempt > 3) {
                            return;
                        }
                        try {
                            LOG.debug("RETRY attempt %s after %s ms: %s", new Object[]{Integer.valueOf(attempt), Integer.valueOf(delayMs), url});
                            Thread.sleep((long) delayMs);
                            delayMs *= 2;
                        } catch (Throwable e) {
                            try {
                                Logger.main.warning("%-e", new Object[]{e});
                            } catch (Throwable ignored) {
                            }
                        }
                    } finally {
                        // Closing each response before the next attempt releases its connection,
                        // including on the return path.
                        response.close();
                    }
                }
            } catch (Exception e) {
                // Any exception ends the retries; it is only logged, and nothing is reported to a
                // caller.
                LOG.error(e);
                e.toString();
            }
        }
    }

    /**
     * Supplies the url field that RetryingRequestTask.run reads, so it must be set before
     * runAsync.
     */
    public final class UrlRequestTaskHolder extends RetryingRequestTask {
        public String url;

        public UrlRequestTaskHolder(AppUser account) {
            super(account);
        }
    }

    /**
     * Loads a section list from an arbitrary path; path is prefixed with "/" and is required,
     * while pageKey is omitted when null.
     */
    public final class ListsTask extends FlapTask {
        public SectionListCallback callback;
        public String path;
        public String pageKey;

        public ListsTask(AppUser account) {
            super(account);
        }

        @Override
        public final void run() {
            String requestUrl = buildUrl("/" + this.path, this.account, "pageKey", this.pageKey);
            LOG.info("flap.lists: url=%s", requestUrl);
            try {
                FlipboardManager.instance.getClass();
                OkHttpClient client = FlipboardManager.instance.getNetworkManager().getHttpClient();
                FlipboardManager.instance.getNetworkManager().getClass();
                Request.Builder requestBuilder = MobileDataMonitor.acceptEncodingHeaders();
                requestBuilder.url(requestUrl);
                requestBuilder.header("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                Request request = requestBuilder.build();
                client.getClass();
                Call call = client.newCall(request);

                Response response = call.execute();
                // Non-200 replies are reported without parsing the body.
                if (response.code() != 200) {
                    this.callback.onError("Unexpected response from flap: " + response.message());
                    return;
                }
                FlipboardManager.instance.getClass();
                // The decoded body is parsed straight into SectionListResult, and unlike
                // postRequest there is no success check.
                this.callback.onSuccess(JsonHelper.readStreamAs(FlipboardManager.instance.getNetworkManager().openDecodedBody(response), SectionListResult.class));
            } catch (IOException e) {
                LOG.error(e);
                this.callback.onError("Unexpected exception: " + e);
            } finally {
                // The callback is dropped after every run, whatever the outcome, so the task no
                // longer references it.
                this.callback = null;
            }
        }
    }

    /**
     * Requests follow suggestions from the chosen endpoint, optionally matched against hashed
     * email addresses.
     */
    public final class FollowListTask extends FlapTask {
        public ResponseCallback<Map<String, Object>> callback;
        public ArrayList emails;
        public SuggestedFollowEndpoint endpointType;
        public String pageKey;
        public String service = "flipboard";
        public String serviceUserId;
        public boolean showStaffPicks;

        public FollowListTask(AppUser account) {
            super(account);
        }

        @Override
        public final void run() {
            ArrayList hashedEmails = null;
            // Each address is lowercased, has "friend" appended and is hashed with SHA-1. Only
            // these hashes are sent; a null list sends no email param, and an empty list adds
            // none.
            if (this.emails != null) {
                hashedEmails = new ArrayList();
                Iterator iterator = this.emails.iterator();
                while (iterator.hasNext()) {
                    hashedEmails.add(HashUtils.hash(((String) iterator.next()).toLowerCase() + "friend", "SHA-1"));
                }
            }
            // showStaffPicks is a value, not a gate, because only key positions are tested for
            // Boolean, so it is always sent as true or false.
            String requestUrl = buildUrl(this.endpointType.endpoint, this.account, "pageKey", this.pageKey, "service", this.service, "serviceUserid", this.serviceUserId, "email", hashedEmails, "showStaffPicks", Boolean.valueOf(this.showStaffPicks));
            LOG.info("flap.followList: url=%s", requestUrl);
            FlapClient.postRequest(this.callback, requestUrl);
        }
    }

    /**
     * Sets or resets a magazine's cover item through the editMagazine key/value parameters.
     */
    public final class EditMagazineCoverTask extends FlapTask {
        public ResponseCallback<Map<String, Object>> callback;
        public FeedItem coverItem;
        public String target;

        public EditMagazineCoverTask(AppUser account) {
            super(account);
        }

        @Override
        public final void run() {
            String requestUrl;
            if (this.coverItem == null) {
                // Without an item, a single key/value pair sends coverItemId with an empty value.
                requestUrl = buildUrl("/v1/curator/editMagazine", this.account, "target", this.target, "key", "coverItemId", "value", "");
            } else {
                String imageUrl = this.coverItem.getImageUrl();
                boolean hasImage = imageUrl != null;
                // The two hasImage gates add the second key and value together. With an image the
                // query is key=coverItemId&key=imageURL&value=id&value=imageUrl; without one it is
                // key=coverItemId&value=id.
                requestUrl = buildUrl("/v1/curator/editMagazine", this.account, "target", this.target, "key", "coverItemId", hasImage, "key", "imageURL", "value", this.coverItem.getId(), hasImage, "value", imageUrl);
            }
            LOG.info("flap.editMagazine: url=%s", requestUrl);
            FlapClient.postRequest(this.callback, requestUrl);
        }
    }

    public final class DeleteMagazineTask extends FlapTask {
        public ResponseCallback<Map<String, Object>> callback;
        public String target;

        public DeleteMagazineTask(AppUser account) {
            super(account);
        }

        @Override
        public final void run() {
            String requestUrl = buildUrl("/v1/curator/destroyMagazine", this.account, "target", this.target);
            LOG.info("flap.deleteMagazine: url=%s", requestUrl);
            FlapClient.postRequest(this.callback, requestUrl);
        }
    }

    /**
     * No callback is used here: the reply is neither checked nor closed, and only an IOException
     * is logged.
     */
    public final class RemoveServiceTask extends FlapTask {
        public String serviceName;
        public RemoveServiceTask(AppUser account) {
            super(account);
        }

        @Override
        public final void run() {
            String requestUrl = buildUrl("/v1/flipboard/removeService", this.account, "service", this.serviceName);
            Object[] objArr = new Object[]{requestUrl};
            LOG.info("Flap removeService: %s", objArr);
            try {
                FlipboardManager.instance.getClass();
                OkHttpClient client = FlipboardManager.instance.getNetworkManager().getHttpClient();
                FlipboardManager.instance.getNetworkManager().getClass();
                Request.Builder requestBuilder = MobileDataMonitor.acceptEncodingHeaders();
                requestBuilder.url(requestUrl);
                requestBuilder.header("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                Request request = requestBuilder.build();
                client.getClass();
                Call call = client.newCall(request);
                call.execute();
            } catch (IOException e) {
                LOG.error(e);
            }
        }
    }

    /**
     * target and contributorid go in the query, and the reply is handled by postRequest.
     */
    public final class RemoveContributorTask extends FlapTask {
        public ResponseCallback<Map<String, Object>> callback;
        public String contributorId;
        public String target;

        public RemoveContributorTask(AppUser account) {
            super(account);
        }

        @Override
        public final void run() {
            String requestUrl = buildUrl("/v1/curator/removeContributor", this.account, "target", this.target, "contributorid", this.contributorId);
            LOG.info("flap.removeContributor: url=%s", requestUrl);
            FlapClient.postRequest(this.callback, requestUrl);
        }
    }

    /**
     * Sends one social action, named by action, on a batch of items, with the item ids in the POST
     * body instead of the URL.
     */
    public final class SocialActionTask extends FlapTask {
        public String action;
        public ResponseCallback<Map<String, Object>> callback;
        public Collection<FeedItem> items;
        public String sectionId;
        public String serviceName;

        public SocialActionTask(AppUser account) {
            super(account);
        }

        @Override
        public final void run() {
            String requestUrl = buildUrl("/v1/social/" + this.action, this.account, "sectionid", this.sectionId, "service", this.serviceName);
            StringBuilder stringBuilder = new StringBuilder();
            // The ids are joined as oid=x&oid=y form pairs; with null or empty items the body is
            // empty but is still posted.
            if (this.items != null) {
                for (ItemFromServer item : this.items) {
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append("&");
                    }
                    stringBuilder.append("oid=");
                    stringBuilder.append(CommonUtils.urlEncode(item.getId()));
                }
            }
            Logger logger3 = FlapClient.LOG;
            String format = "flap.%s: url=%s?%s";
            Object[] objArr = new Object[]{this.action, requestUrl, stringBuilder.toString()};
            logger3.info(format, objArr);
            try {
                FlipboardManager.instance.getClass();
                OkHttpClient client = FlipboardManager.instance.getNetworkManager().getHttpClient();

                FlipboardManager.instance.getNetworkManager().getClass();
                Request.Builder requestBuilder = MobileDataMonitor.acceptEncodingHeaders();
                requestBuilder.url(requestUrl);
                byte[] bytes = stringBuilder.toString().getBytes();
                // If the media type cannot be parsed it stays null, and the body is created
                // without a content type.
                MediaType mediaType = null;
                try {
                    mediaType = MediaType.Companion.parse("application/x-www-form-urlencoded;charset=UTF-8");
                } catch (IllegalArgumentException e) {
                    // an unparsable media type leaves the body without one
                }
                RequestBody body = RequestBody.Companion.create(bytes, mediaType, 0, bytes.length);
                requestBuilder.method("POST", body);
                Request request = requestBuilder.build();
                client.getClass();
                Call call = client.newCall(request);
                Response response = call.execute();
                // From here on the handling mirrors postRequest: status, null body, then the
                // success flag.
                if (response.code() != 200) {
                    this.callback.onError("Unexpected response from flap: " + response.message());
                    return;
                }
                FlipboardManager.instance.getClass();
                Object result = JsonHelper.readStreamAs(FlipboardManager.instance.getNetworkManager().openDecodedBody(response), Map.class);
                if (result != null) {
                    if (CommonUtils.getBooleanOrDefault("success", (Map) result, false)) {
                        this.callback.onSuccess((Map) result);
                    } else {
                        this.callback.onError(CommonUtils.getStringOrNull("errormessage", (Map) result));
                    }
                } else {
                    this.callback.onError("Unexpected null response from flap");
                }
            } catch (IOException e) {
                // An IOException reports only its message, which can be null, unlike postRequest,
                // which prefixes the exception text.
                this.callback.onError(e.getMessage());
            } finally {
                // As in ListsTask, the callback is released after any outcome.
                this.callback = null;
            }
        }
    }
}
