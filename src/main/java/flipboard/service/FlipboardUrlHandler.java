package flipboard.service;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustDeeplink;

import flipboard.activities.AccountLoginActivity;
import flipboard.activities.FlipboardTvActivity;
import flipboard.activities.GenericFragmentActivity;
import flipboard.activities.LaunchActivity;
import flipboard.activities.ServiceLoginActivity;
import flipboard.activities.TopicPickerActivity;
import flipboard.core.R;
import flipboard.gui.board.HomeCarouselActivity;
import flipboard.gui.search.SearchPhoneActivity;
import flipboard.gui.section.SectionFragmentBuilder;
import flipboard.model.ConfigService;
import flipboard.preference.FLPreferenceActivity;
import flipboard.toolbox.usage.UsageEvent;

import java.util.Map;

import unnamed.StartIntents;
import unnamed.BriefingLauncher;
import unnamed.CommonUtils;
import unnamed.ContentGuide;
import unnamed.FlipResolveConsumer;
import okhttp3.HttpUrl;
import unnamed.Logger;
import unnamed.LogMessages;
import unnamed.NglSettings;
import unnamed.NotificationHandler;
import unnamed.OpenSectionOptions;
import unnamed.PreferenceStore;
import unnamed.RefreshEvent;
import io.reactivex.rxjava3.schedulers.Schedulers;
import unnamed.IntentFactory;
import unnamed.SocialActions;
import unnamed.UiUtils;
import unnamed.PermissionUtil;
import unnamed.LoginNavigator;
import unnamed.ProfileChangedEvent;
import unnamed.RxEventBus;

public class FlipboardUrlHandler extends Activity {
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Returns false only when the link is not handled, so the caller can fall back; true can also
     * mean the link was accepted but nothing opened, as with a share link that has no url
     * parameter. Opaque URIs such as "mailto:x" are rejected at once, while a null uri is allowed
     * through. pageInfo reaches only the resolved-section builders. isInternal and
     * openedFromSeneca reach only the showsection options and the recursive call.
     */
    public static boolean handleUrl(final Context context, Uri uri, final String navFrom, Intent intent, Map<String, Object> pageInfo, boolean isInternal, boolean openedFromSeneca) {
        if (uri == null || uri.isHierarchical()) {
            if (uri != null) {
                // Only a non-null uri is remembered as the last handled URL; a null uri leaves the
                // previous value in place.
                FlipboardManager.instance.lastUrl = uri.toString();
            }
            String userId = FlipboardManager.instance.getCurrentUser().uid;
            // Only the last five characters of the user id are logged
            String appId;
            if (userId == null) {
                appId = "n/a";
            } else {
                // For uid "abcdefg" (7 chars) the tail is "cdefg" and appId becomes "****cdefg".
                // For uid "abc" the tail is the whole id and appId is "*abc".
                String tail = userId.length() > 5 ? userId.substring(userId.length() - 5, userId.length()) : userId;
                appId = (userId.length() <= 5 ? "*" : "****").concat(tail);
            }
            Logger.main.debug("Handle url, app user id is %s, url is %s", appId, uri);
            // An adjust_reftag query parameter on any URI, whatever its host or scheme, records an
            // adjust deep-link usage event for an existing user before any routing happens.
            if (!(uri == null || uri.getQueryParameter("adjust_reftag") == null)) {
                UsageEvent.create(UsageEvent.EventAction.enter, UsageEvent.EventCategory.general).set(UsageEvent.CommonEventData.type, UsageEvent.EventDataType.adjust_deep_link).set(UsageEvent.CommonEventData.url, uri.toString()).set(UsageEvent.CommonEventData.method, UsageEvent.MethodEventData.existing_user).submit();
            }
            // System actions are checked before the URI is looked at, so they win even when uri is
            // null or would route elsewhere.
            if (intent != null) {
                if ("com.google.android.gms.actions.SEARCH_ACTION".equals(intent.getAction())) {
                    // Search from outside the app is only allowed after first launch. Before that,
                    // a toast is shown and LaunchActivity is brought up with CLEAR_TOP and
                    // SINGLE_TOP instead.
                    if (!FlipboardManager.isFirstLaunch()) {
                        String query = intent.getStringExtra("query");
                        Intent searchIntent = new Intent(context, SearchPhoneActivity.class);
                        searchIntent.putExtra("search_term", query);
                        context.startActivity(searchIntent);
                        Activity activity = null;
                        if (context instanceof Activity) {
                            activity = (Activity) context;
                        }
                        // Only an Activity can override its transition, so an application or
                        // service context just starts the search screen with the default
                        // animation.
                        if (activity == null) {
                            return true;
                        }
                        activity.overridePendingTransition(0, 0);
                        return true;
                    } else {
                        UiUtils.showToast(context, context.getString(R.string.login_alert_generic_action_msg, context.getString(R.string.flipboard_app_title)));
                        Intent redirectIntent = new Intent(context, LaunchActivity.class);
                        redirectIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        redirectIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        context.startActivity(redirectIntent);
                        return true;
                    }
                } else if ("android.intent.action.MANAGE_NETWORK_USAGE".equals(intent.getAction())) {
                    FLPreferenceActivity.Companion.start(context, FLPreferenceActivity.Page.ReduceDataUsage);
                    return true;
                } else if ("android.intent.action.MAIN".equals(intent.getAction()) && intent.hasCategory("android.intent.category.NOTIFICATION_PREFERENCES")) {
                    FLPreferenceActivity.Companion.start(context, FLPreferenceActivity.Page.PushNotifications);
                    return true;
                }
            }
            // A URI without a host, or a null uri, ends here and always returns true. It either
            // hands a confirmed email to LaunchActivity or, in every other case, opens
            // notifications.
            if (uri == null || uri.getHost() == null || uri.getHost().length() == 0) {
                if (uri != null) {
                    String confirmedEmail = uri.getQueryParameter("confirmedEmailAddress");
                    if (!CommonUtils.isNullOrBlank(confirmedEmail)) {
                        Intent intent1 = LaunchActivity.createStartIntent(context, navFrom);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent1.putExtra("confirmedEmailAddress", confirmedEmail);
                        context.startActivity(intent1);
                        return true;
                    }
                }
                // Opening notifications is posted to the main handler rather than run inline, so
                // it happens after the current call returns (and after onCreate's finish()).
                FlipboardManager.instance.mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        IntentFactory.openNotifications(context, null, navFrom);
                    }
                });
                return true;
            }
            // From here on host is non-null and non-empty, because the check above returned
            // otherwise; the null test below and host.toLowerCase() in the switch rely on this.
            String host = uri.getHost();
            // endsWith matches the bare domain and any subdomain, so "accounts.flipboard.com"
            // reaches the next check and returns false, sending onCreate to LaunchActivity.
            if (host != null && host.endsWith("flipboard.com")) {
                String path = uri.getPath();
                if (host.startsWith("accounts")) {
                    return false;
                }
                // The path prefixes come from string resources, so which branch a path takes
                // depends on those resource values. Branches are tried in order and the first
                // prefix match wins.
                if (path.startsWith(context.getString(R.string.share_link_path_prefix))) {
                    String sourceUrl = uri.getQueryParameter("url");
                    // A share link without a url parameter is still reported as handled, so no
                    // fallback screen opens.
                    if (sourceUrl == null) {
                        return true;
                    }
                    String heading;
                    if (!"email".equals(uri.getQueryParameter("utm_source"))) {
                        heading = "detail";
                    } else {
                        heading = "email";
                    }
                    SocialActions.openComposeForFlip(context, sourceUrl, null, heading, uri.toString());
                    return true;
                } else if (path.startsWith(context.getString(R.string.email_campaign_path_prefix)) || path.startsWith(context.getString(R.string.flemail_campaign_path_prefix))) {
                    if (uri.getQueryParameter("section_url") != null) {
                        String section_url = uri.getQueryParameter("section_url");
                        new Logger("urlhandler").info("section_url: %s", section_url);
                        String campaignId = uri.getQueryParameter("utm_medium");
                        String part = uri.getQueryParameter("part");
                        String position = uri.getQueryParameter("position");
                        String subPart = uri.getQueryParameter("sub_part");
                        // target_id joins the present parts with "/". part="header", position="2"
                        // and no sub_part give "header/2". With part missing, position "2" alone
                        // gives "/2".
                        StringBuilder location = new StringBuilder();
                        if (part != null) {
                            location.append(part);
                        }
                        if (position != null) {
                            location.append("/").append(position);
                        }
                        if (subPart != null) {
                            location.append("/").append(subPart);
                        }
                        UsageEvent.create(UsageEvent.EventAction.click, UsageEvent.EventCategory.email, UsageEvent.ProductType.notification).set(UsageEvent.CommonEventData.type, campaignId).set(UsageEvent.CommonEventData.target_id, location.toString()).set(UsageEvent.CommonEventData.url, section_url).set(UsageEvent.CommonEventData.method, UsageEvent.EventCategory.app).submit();
                        if (section_url.startsWith("flipboard://")) {
                            return handleUrl(context, Uri.parse(section_url), navFrom, intent, pageInfo, isInternal, openedFromSeneca);
                        }
                    }
                } else if (path.startsWith(context.getString(R.string.profile_link_path_prefix))) {
                    IntentFactory.openProfile(context, navFrom);
                    return true;
                } else if (path.startsWith(context.getString(R.string.settings_link_path_prefix))) {
                    // Settings links go to the home carousel during first launch, to the profile
                    // when PermissionUtil grants on the manager, and to account preferences
                    // otherwise.
                    if (FlipboardManager.isFirstLaunch()) {
                        context.startActivity(HomeCarouselActivity.createIntent(context, navFrom));
                        return true;
                    } else if (PermissionUtil.isGranted(FlipboardManager.instance)) {
                        IntentFactory.openProfile(context, navFrom);
                        return true;
                    } else {
                        FLPreferenceActivity.Companion.start(context, FLPreferenceActivity.Page.Account);
                        return true;
                    }
                } else if (path.startsWith(context.getString(R.string.login_with_link_path_prefix)) && PermissionUtil.isGranted(FlipboardManager.instance)) {
                    FlipboardManager manager = FlipboardManager.instance;
                    // Both launch sources are set before the login screen starts, so the login
                    // flow sees them as set by the link.
                    manager.launchFrom = "login_link";
                    manager.sessionLaunchFrom = "login_link";
                    String email = uri.getQueryParameter("email");
                    String token = uri.getQueryParameter("token");
                    Intent loginIntent = new Intent(context, AccountLoginActivity.class);
                    loginIntent.putExtra("extra_launch_main_activity_after_login", true);
                    loginIntent.putExtra("extra_nav_from", "login_link");
                    loginIntent.putExtra("login_link_email", email);
                    loginIntent.putExtra("login_link_token", token);
                    context.startActivity(loginIntent);
                    return true;
                } else if (path.startsWith(context.getString(R.string.flemail_redirect_path_prefix)) && uri.getQueryParameter("web_url") != null) {
                    String campaignId = uri.getQueryParameter("utm_medium");
                    String part = uri.getQueryParameter("part");
                    String position = uri.getQueryParameter("position");
                    String subPart = uri.getQueryParameter("sub_part");
                    StringBuilder rtLocation = new StringBuilder();
                    if (part != null) {
                        rtLocation.append(part);
                    }
                    if (position != null) {
                        rtLocation.append("/").append(position);
                    }
                    if (subPart != null) {
                        rtLocation.append("/").append(subPart);
                    }
                    // Same target_id format as the campaign branch above, but the logged url is
                    // the whole incoming uri rather than a section URL.
                    UsageEvent.create(UsageEvent.EventAction.click, UsageEvent.EventCategory.email, UsageEvent.ProductType.notification).set(UsageEvent.CommonEventData.type, campaignId).set(UsageEvent.CommonEventData.target_id, rtLocation.toString()).set(UsageEvent.CommonEventData.url, uri).set(UsageEvent.CommonEventData.method, UsageEvent.EventCategory.app).submit();
                    Uri targetUri = Uri.parse(uri.getQueryParameter("web_url"));
                    context.startActivity(new Intent("android.intent.action.VIEW", targetUri));
                    return true;
                } else {
                    // Any other flipboard.com URL is resolved as a section whose id is the
                    // URL-encoded link. When item_url is present, the outer section opens with nav
                    // source "single_item_back" and a second section for the item is started after
                    // it, so the item appears on top.
                    String itemUrl = uri.getQueryParameter("item_url");
                    SectionFragmentBuilder.fromSectionId("resolve/flipboard/url/" + CommonUtils.urlEncode(uri.toString()), null, null, "flipboard", null, null, null, pageInfo).launch(context, itemUrl != null ? "single_item_back" : navFrom);
                    if (itemUrl == null) {
                        return true;
                    }
                    // item_url is appended as getQueryParameter returns it, already decoded, while
                    // the outer link above is URL-encoded first.
                    SectionFragmentBuilder.fromSectionId("resolve/flipboard/url/".concat(itemUrl), null, null, "flipboard", null, null, null, pageInfo).launch(context, navFrom);
                    return true;
                }
            }
            if (host != null && host.equalsIgnoreCase("flip.it")) {
                // The short link is lengthened on an IO thread and the result is consumed on the
                // main thread by FlipResolveConsumer. true is returned before the network answer
                // arrives.
                FlipboardManager.instance.getApiClient().getService().lengthenUrl(uri.toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FlipResolveConsumer(context, navFrom, intent));
                return true;
            }
            if ("flipboard".equalsIgnoreCase(uri.getScheme())) {
                String heading = host.toLowerCase();
                switch (heading) {
                    case "addsection":
                        return addSection(context, uri);
                    case "showlikes": {
                        String fromParam = uri.getQueryParameter("navFrom");
                        // Uses the link's own navFrom query parameter, defaulting to "app_link",
                        // and ignores the navFrom argument.
                        IntentFactory.openCuratorLikes(context, FlipboardManager.instance.getCurrentUser().uid, fromParam != null ? fromParam : "app_link");
                        return true;
                    }
                    case "showprofile": {
                        if (FlipboardManager.instance.isBriefingPlus()) {
                            BriefingLauncher.openBriefing(context, navFrom, "briefing_plus_show_profile");
                            return true;
                        }
                        if (FlipboardManager.isFirstLaunch()) {
                            context.startActivity(StartIntents.create(context, navFrom));
                            return true;
                        }
                        // The cast requires context to be an Activity; any other Context throws
                        // ClassCastException here, and the same holds for showverifyemail,
                        // showconnectsocial and showtoc.
                        IntentFactory.openProfile((Activity) context, navFrom);
                        return true;
                    }
                    case "showverifyemail": {
                        // The preference is written first and the ProfileChangedEvent is pushed on
                        // the AppUser event bus before the profile opens, so listeners see the
                        // change by the time the screen starts.
                        PreferenceStore.preferences().edit().putBoolean("pref_key_bypass_confirm_email_prompt_delay", true).apply();
                        RxEventBus userEvents = AppUser.eventBus;
                        AppUser account = FlipboardManager.instance.getCurrentUser();
                        ProfileChangedEvent changedEvent = new ProfileChangedEvent(account);
                        userEvents.subject.onNext(changedEvent);
                        IntentFactory.openProfile((Activity) context, navFrom);
                        return true;
                    }
                    case "showhomefeed": {
                        if (FlipboardManager.instance.isBriefingPlus()) {
                            BriefingLauncher.openBriefing(context, "app_link", "briefing_plus_show_home_feed");
                            return true;
                        }
                        IntentFactory.openCoverStories(context, navFrom);
                        return true;
                    }
                    case "showfriendfinder":
                        IntentFactory.openFindPeople(context, FlipboardManager.instance.getCurrentUser().uid, "app_link");
                        return true;
                    case "openurl": {
                        String openUrlParam = uri.getQueryParameter("url");
                        if (openUrlParam == null) {
                            // An openurl link without a url parameter is unhandled, so onCreate
                            // falls back to LaunchActivity.
                            return false;
                        }
                        Uri urlToOpen = Uri.parse(openUrlParam);
                        context.startActivity(new Intent("android.intent.action.VIEW", urlToOpen));
                        return true;
                    }
                    case "showfindpassion":
                    case "showtopicpicker": {
                        // Logged-out users get false here, which makes onCreate open
                        // LaunchActivity rather than the topic picker.
                        if (FlipboardManager.instance.getCurrentUser().isLoggedIn()) {
                            context.startActivity(new Intent(context, TopicPickerActivity.class));
                            return true;
                        }
                        return false;
                    }
                    case "showconnectsocial": {
                        if (FlipboardManager.instance.getCurrentUser().isLoggedIn()) {
                            context.startActivity(GenericFragmentActivity.createIntent(context, context.getString(R.string.connected_accounts), 2, navFrom, 1));
                            return true;
                        }
                        IntentFactory.openFeedTabs((Activity) context, false, navFrom);
                        return true;
                    }
                    case "showcontentguide":
                        ContentGuide.open(context, uri.getQueryParameter("selectionPath"), navFrom);
                        return true;
                    case "enablengl":
                        NglSettings.setNglEnabled(Boolean.TRUE);
                        return true;
                    case "showsettings": {
                        Intent settingsIntent = new Intent(context, FLPreferenceActivity.class);
                        // setFlags replaces any existing flags with NEW_TASK alone, which lets the
                        // preference screen start from a context that is not an Activity.
                        settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(settingsIntent);
                        return true;
                    }
                    case "shownotifications":
                        IntentFactory.openNotifications(context, uri.getQueryParameter("tab"), navFrom);
                        return true;
                    case "showsection": {
                        String partner = null;
                        new Logger("urlhandler").debug(LogMessages.withUri(uri, "Launching section from flipboard:// link: "));
                        Logger.main.debug("Handle url open section from flipboard:// link: %s", uri);
                        String remotePath = uri.getPath();
                        // A path of "" or "/" has no section id, so the link is refused. "/abc"
                        // gives itemId "abc".
                        if (remotePath.length() <= 1) {
                            Logger.main.warning("Bad flipboard URI: uri=%s", uri);
                            return false;
                        }
                        String back = uri.getQueryParameter("back");
                        String query = remotePath.substring(1);
                        // 63 is '?'
                        int index = query.indexOf(63);
                        String itemId;
                        if (index != -1) {
                            itemId = query.substring(0, index);
                        } else {
                            itemId = query;
                            query = null;
                        }
                        String feedtype = uri.getQueryParameter("feedType");
                        Section section = FlipboardManager.instance.getCurrentUser().findSection(itemId);
                        // An unknown section is built from the link and saved to the user before
                        // it opens. A section_title extra on the intent takes priority over the
                        // title query parameter.
                        if (section == null) {
                            String sectionTitle;
                            if (intent != null) {
                                sectionTitle = intent.getStringExtra("section_title");
                            } else {
                                sectionTitle = null;
                            }
                            String title = sectionTitle == null ? uri.getQueryParameter("title") : sectionTitle;
                            String imageUrl = uri.getQueryParameter("imageURL");
                            boolean isPrivate = "true".equals(uri.getQueryParameter("private"));
                            section = new Section(isPrivate, itemId, feedtype, title, "flipboard", imageUrl);
                            FlipboardManager.instance.getCurrentUser().saveSection(section);
                        }
                        if (query != null) {
                            // Text after a '?' in the path becomes the override remote id, and the
                            // last update time is reset to 0 so the section counts as never
                            // updated.
                            section.setOverrideRemoteId(query);
                            section.meta.setLastUpdateTime(0L);
                        }
                        boolean fromSamsung;
                        // The fromSamsung flag is set in one of three ways: an apiPartner extra
                        // with the named partner value (ignoring case) and apiVersion 2; an itemId
                        // containing "sstreamitem" when there is no partner; or the specific from
                        // query value below. Any apiPartner extra, whatever its value, switches
                        // the launch source to "flipboard_data_lib".
                        if (intent != null) {
                            partner = intent.getStringExtra("apiPartner");
                            int apiVersion = intent.getIntExtra("apiVersion", 0);
                            if (partner != null) {
                                fromSamsung = partner.equalsIgnoreCase("samsung") && apiVersion == 2;
                                FlipboardManager manager = FlipboardManager.instance;
                                manager.launchFrom = "flipboard_data_lib";
                                manager.sessionLaunchFrom = "flipboard_data_lib";
                            } else {
                                fromSamsung = itemId.contains("sstreamitem");
                            }
                            Logger.main.debug("Handle url [apiVersion: %s] [apiPartner: %s]", apiVersion, partner);
                        } else {
                            fromSamsung = false;
                        }
                        if (partner == null) {
                            String from = uri.getQueryParameter("from");
                            if (from != null && from.equals("samsung_my_magazine")) {
                                FlipboardManager manager = FlipboardManager.instance;
                                manager.launchFrom = "flipboard_data_lib";
                                manager.sessionLaunchFrom = "flipboard_data_lib";
                                fromSamsung = true;
                            }
                        }
                        if (back != null) {
                            // The back section is started before the target section, so it sits
                            // below it in the task and is shown when the user leaves the target.
                            SectionFragmentBuilder.fromSectionId(back).launch(context, "single_item_back");
                        }
                        boolean openSocialCard = uri.getBooleanQueryParameter("openSocialCard", false);
                        AppUser account = FlipboardManager.instance.getCurrentUser();
                        // Makes sure the section is saved under its TOC remote id, which covers
                        // sections found earlier by itemId as well as newly built ones.
                        if (account.findSection(section.tocSection.getRemoteid()) == null) {
                            account.saveSection(section);
                        }
                        SectionFragmentBuilder sectionBuilder = new SectionFragmentBuilder(section);
                        OpenSectionOptions options = new OpenSectionOptions(back, openedFromSeneca, fromSamsung, isInternal, openSocialCard);
                        context.startActivity(sectionBuilder.createIntent(context, navFrom, null, null, null, options));
                        if (FlipboardManager.isFirstLaunch()) {
                            Logger.main.debug("Handle url: opened section but still in first launch mode");
                            // commit() writes the flag synchronously, before handleUrl returns and
                            // onCreate finishes the activity.
                            PreferenceStore.preferences().edit().putBoolean("show_firstlaunch_smartlink_message", true).commit();
                        }
                        return true;
                    }
                    case "showflipboardtvhome":
                        context.startActivity(new Intent(context, FlipboardTvActivity.class));
                        return true;
                    case "shownotificationsettings":
                        FLPreferenceActivity.Companion.start(context, FLPreferenceActivity.Page.PushNotifications);
                        return true;
                    case "showsearch":
                        // Opens the same content guide as showcontentguide, but takes the
                        // selection from the tab parameter.
                        ContentGuide.open(context, uri.getQueryParameter("tab"), navFrom);
                        return true;
                    case "showsignin": {
                        String service = uri.getQueryParameter("service");
                        if (service == null) {
                            Logger.main.warning("No service launching sign in activity: uri=%s", uri);
                            // break leaves the switch and reaches the return false after it, so a
                            // sign-in link with no service falls back to LaunchActivity.
                            break;
                        }
                        // Only the value "true", ignoring case, asks for a subscription. Any other
                        // or missing value leaves the subscribe extra unset.
                        boolean subscribe = "true".equalsIgnoreCase(uri.getQueryParameter("subscribe"));
                        Intent loginIntent = new Intent(context, ServiceLoginActivity.class);
                        loginIntent.putExtra("service", service);
                        String from = uri.getQueryParameter("from");
                        loginIntent.putExtra("extra_usage_login_opened_from", from == null ? "usageSocialLoginOriginUrl" : from);
                        if (subscribe) {
                            loginIntent.putExtra("subscribe", true);
                        }
                        String token = uri.getQueryParameter("token");
                        if (token != null) {
                            loginIntent.putExtra("extra_query_parameter_token", token);
                        }
                        context.startActivity(loginIntent);
                        return true;
                    }
                    case "showsignup": {
                        // Checked in this order: a logged-out user on first launch goes to the
                        // start screen; a briefing-plus user goes to the briefing; a user who
                        // needs login goes to account login with setup and main-activity extras
                        // and no transition; anyone else goes to LaunchActivity.
                        if (FlipboardManager.isFirstLaunch()) {
                            if (!FlipboardManager.instance.getCurrentUser().isLoggedIn()) {
                                context.startActivity(StartIntents.create(context, navFrom));
                                return true;
                            }
                        }
                        if (FlipboardManager.instance.isBriefingPlus()) {
                            BriefingLauncher.openBriefing(context, "push_notification", "briefing_plus_show_sign_up");
                            return true;
                        }
                        if (LoginNavigator.needsLogin()) {
                            Intent signupIntent = AccountLoginActivity.Companion.create(context, false, false, "push_notification", false);
                            signupIntent.putExtra("extra_setup_account_after_login", true);
                            signupIntent.putExtra("extra_launch_main_activity_after_login", true);
                            signupIntent.putExtra("briefing_action_type", 2);
                            signupIntent.putExtra("briefing_topic_name", (String) null);
                            context.startActivity(signupIntent);
                            Activity activity = null;
                            if (context instanceof Activity) {
                                activity = (Activity) context;
                            }
                            if (activity != null) {
                                activity.overridePendingTransition(0, 0);
                            }
                            return true;
                        }
                        Intent intent2 = LaunchActivity.createStartIntent(context, navFrom);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent2);
                        return true;
                    }
                    case "showaccount": {
                        String urlStr = uri.getQueryParameter("url");
                        // The url must parse as an OkHttp HttpUrl, and the path segment must
                        // match, ignoring case, the id of the config service registered for that
                        // URL's host. Path "/abc" gives accountType "abc". Any failure returns
                        // false.
                        if (urlStr != null && !urlStr.isEmpty()) {
                            HttpUrl httpUrl = null;
                            try {
                                httpUrl = HttpUrl.get(urlStr);
                            } catch (IllegalArgumentException e) {
                                // an unparsable url leaves httpUrl null
                            }
                            if (httpUrl != null) {
                                String accountPath = uri.getPath();
                                if (accountPath != null && accountPath.length() > 1) {
                                    String accountType = accountPath.substring(1).toLowerCase();
                                    ConfigService configService = FlipboardManager.instance.getConfigService(httpUrl.host());
                                    if (configService != null && accountType.equals(configService.id)) {
                                        IntentFactory.openUrlFragment(context, null, httpUrl.toString(), "app_link");
                                        return true;
                                    }
                                }
                            }
                        }
                        return false;
                    }
                    case "showtoc":
                        IntentFactory.openFeedTabs((Activity) context, false, navFrom);
                        return true;
                    default:
                        return false;
                }
            } else {
                // Reached by links on other hosts, such as an https link to another domain, and by
                // flipboard.com campaign links that dropped through without returning.
                Logger.main.warning("not a flipboard:// scheme; %s", uri);
            }
            return false;
        }
        return false;
    }

    /**
     * Follows the section named by the path unless the current user already has it, so a repeated
     * link does not follow twice. The follow source defaults to "app_link". A refresh event is
     * always posted and true returned, even for an existing section; only a path of "" or "/"
     * gives false.
     */
    public static boolean addSection(Context context, Uri uri) {
        new Logger("urlhandler").debug(LogMessages.withUri(uri, "Add section from flipboard:// link: "));
        String path = uri.getPath();
        if (path.length() <= 1) {
            Logger.main.warning("Bad flipboard URI: uri=%s", uri);
            return false;
        }
        String remoteId = path.substring(1);
        if (FlipboardManager.instance.getCurrentUser().findSection(remoteId) == null) {
            String sectionTitle = uri.getQueryParameter("title");
            String imageUrl = uri.getQueryParameter("imageURL");
            boolean isPrivate = "true".equals(uri.getQueryParameter("private"));
            Section section = new Section(isPrivate, remoteId, null, sectionTitle, "flipboard", imageUrl);
            String from = uri.getQueryParameter("from");
            FlipboardManager.instance.getCurrentUser().followSection(section, from == null ? "app_link" : from, null, null, null);
        }
        FlipboardManager.instance.postOnMainThread(new RefreshEvent(context));
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        String navFrom;
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        boolean openedFromSeneca = getIntent().getBooleanExtra("opened_from_seneca", false);
        boolean isInternal = false;
        Uri uri = intent.getData();
        BaseBundle pushInfo = intent.getBundleExtra("extra_notification_usage");
        // Notification taps take priority over any from parameter on the URI. Every key in the
        // notification bundle is copied into the click event, and navFrom becomes
        // "push_notification".
        if (pushInfo != null) {
            UsageEvent usageEvent = UsageEvent.create(UsageEvent.EventAction.system_notification, UsageEvent.EventCategory.push_message);
            usageEvent.set(UsageEvent.CommonEventData.method, "clicked");
            for (String str1 : pushInfo.keySet()) {
                usageEvent.set(str1, pushInfo.get(str1));
            }
            long timeReceived = pushInfo.getLong("timeReceived", 0L);
            // time_spent is only logged when a receive time was stored. A notification received
            // 1500 ms before the tap logs 1500.
            if (timeReceived > 0L) {
                usageEvent.set(UsageEvent.CommonEventData.time_spent, Long.valueOf(System.currentTimeMillis() - timeReceived));
            }
            usageEvent.submit();
            navFrom = "push_notification";
            FlipboardManager.instance.launchFrom = "push_notification";
            FlipboardManager.instance.sessionLaunchFrom = "push_notification";
            // The stored notification entry and the system notification share one id. With no id
            // extra, -1 is used for both the "notification_-1" key and the cancel call.
            int notificationId = intent.getIntExtra("extra_notification_id", -1);
            NotificationHandler.getPrefs().remove("notification_" + notificationId);
            ((NotificationManager) getSystemService("notification")).cancel(notificationId);
        } else if (uri == null || uri.getQueryParameter("from") == null) {
            if (uri != null && "email".equals(uri.getQueryParameter("utm_source"))) {
                FlipboardManager.instance.launchFrom = "email";
                FlipboardManager.instance.sessionLaunchFrom = "email";
                navFrom = "email";
            } else {
                String str2 = intent.getStringExtra("flipboard_nav_from");
                if (str2 == null) {
                    str2 = "external_link";
                }
                navFrom = str2;
                FlipboardManager.instance.launchFrom = navFrom;
                FlipboardManager.instance.sessionLaunchFrom = navFrom;
            }
        } else {
            // A from parameter becomes navFrom, while the launch sources are fixed to
            // "flipboard_data_lib" whatever its value.
            navFrom = uri.getQueryParameter("from");
            FlipboardManager.instance.launchFrom = "flipboard_data_lib";
            FlipboardManager.instance.sessionLaunchFrom = "flipboard_data_lib";
        }
        // Only flipboard-scheme links can be marked internal, and only when the internal parameter
        // parses as true; for any other scheme the parameter is ignored.
        if (uri != null && "flipboard".equals(uri.getScheme()) && Boolean.parseBoolean(uri.getQueryParameter("internal"))) {
            isInternal = true;
        }
        // An unhandled link opens LaunchActivity with CLEAR_TOP. Only handled links are passed on
        // to Adjust deep-link processing.
        if (!handleUrl(this, uri, navFrom, intent, null, isInternal, openedFromSeneca)) {
            Intent intent2 = LaunchActivity.createStartIntent(this, navFrom);
            intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent2);
        } else {
            Adjust.processDeeplink(new AdjustDeeplink(uri), this);
        }
        finish();
    }
}
