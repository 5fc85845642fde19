/*
 * Fragment that lists the user's service accounts in a ListView. onCreate reads the tab flag,
 * onCreateView inflates the list, and onActivityCreated creates the adapter, requests
 * services.json through a cached resource and subscribes to login and logout events. onData parses
 * that file, keeps the service list and posts the built items to the main thread, and each account
 * event rebuilds the items from the kept list. Clicking a connected service opens its lists, and
 * clicking an unconnected one starts a login. onDestroyView stops further services.json callbacks.
 */
package unnamed;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import flipboard.activities.FlipboardActivity;
import flipboard.activities.ServiceListActivity;
import flipboard.core.R;
import flipboard.model.ConfigService;
import flipboard.model.ConfigServices;
import flipboard.model.ContentDrawerListItemBase;
import flipboard.model.ContentDrawerListItemHeader;
import flipboard.model.UserService;
import flipboard.service.Account;
import flipboard.service.AppUser;
import flipboard.service.CachedResource;
import flipboard.service.FlipboardManager;
import flipboard.toolbox.usage.UsageEvent;

import java.util.ArrayList;
import java.util.List;
import unnamed.DialogListener;

public class TabFragment extends BaseLifecycleFragment implements CachedResource.ResourceListener, AdapterView.OnItemClickListener {
    public static final Logger LOG = new Logger("social_networks");

    public ContentDrawerAdapter adapter;
    public ListView listView;
    public CachedResource servicesRequest;
    /**
     * Last service list parsed from services.json; it is null until the first good onData, so
     * account events before then change nothing.
     */
    public List<ConfigService> services;
    public boolean isTab;

    public TabFragment() {
    }

    // Builds the drawer list: connected accounts first, then services that can still be added.
    public static ArrayList buildDrawerItems(List<ConfigService> services) {
        // First pass: the candidates to connect are services with showSignIn set, other than
        // "flipboard", that ServiceRegistry accepts.
        ArrayList servicesToConnect = new ArrayList(services.size());
        for (ConfigService service : services) {
            if (service.showSignIn && !service.id.equals("flipboard") && ServiceRegistry.isCompatible(service)) {
                servicesToConnect.add(service);
            }
        }

        ArrayList drawerItems = new ArrayList(services.size());
        AppUser account = FlipboardManager.instance.getCurrentUser();
        boolean showConnectedAccountsHeader = false;
        // Second pass: each compatible service with an account becomes a copied item showing the
        // profile image and screen name, and leaves the to-connect list. Example: twitter
        // connected and facebook not gives [connected header, twitter copy, add-account header,
        // facebook].
        for (ConfigService serviceConfig : services) {
            Account serviceAccount = account.getAccount(serviceConfig.id);
            Object[] args = new Object[]{serviceConfig.id, serviceAccount != null};
            LOG.debug("    service %s: logged in = %s", args);
            // A "googlereader" service without an account is never offered for connection.
            if (serviceAccount == null && serviceConfig.id.equals("googlereader")) {
                servicesToConnect.remove(serviceConfig);
                continue;
            }

            if (serviceAccount != null) {
                UserService user = serviceAccount.userService;
                if (!serviceConfig.id.equals("flipboard") && ServiceRegistry.isCompatible(serviceConfig)) {
                    ContentDrawerListItemBase serviceItem = serviceConfig.copy();
                    serviceItem.icon = String.valueOf(user.getProfileImageUrl());
                    serviceItem.clipRound = true;
                    serviceItem.description = String.valueOf(user.getScreenname());
                    // The connected-accounts header is added once, just before the first connected
                    // service.
                    if (!showConnectedAccountsHeader) {
                        drawerItems.add(new ContentDrawerListItemHeader(FlipboardManager.instance.appContext.getString(R.string.connected_accounts), null));
                        showConnectedAccountsHeader = true;
                    }

                    drawerItems.add(serviceItem);
                    servicesToConnect.remove(serviceConfig);
                }
            }
        }

        // The add-account header appears only if something is left to connect.
        if (servicesToConnect.size() > 0) {
            drawerItems.add(new ContentDrawerListItemHeader(FlipboardManager.instance.appContext.getString(R.string.add_account_section_title), null));
            drawerItems.addAll(servicesToConnect);
        }

        return drawerItems;
    }

    @Override
    public final void onVisibilityChange(boolean visible) {
        super.onVisibilityChange(visible);
        if (this.isTab) {
            // Usage is logged only when the fragment is shown as a tab.
            UsageEvent.create(UsageEvent.EventAction.enter, UsageEvent.EventCategory.toc).set(UsageEvent.CommonEventData.type, "accounts").submit();
        }
    }

    public final void loginToService(ConfigService service) {
        // When offline, only a toast is shown and no login starts.
        if (!FlipboardManager.instance.getNetworkManager().isConnected()) {
            Context requireContext = this.requireContext();
            UiUtils.showToast(R.string.network_not_available, requireContext);
            return;
        }
        FlipboardActivity activity = (FlipboardActivity) this.getActivity();
        // getActivity is null when the fragment is detached, and the login is then skipped.
        if (activity != null) {
            String serviceId = service.id;
            AccountDialogs.INSTANCE.openServiceLogin(activity, serviceId, "usageSocialLoginOriginSocialPane", null, null, null);
        }
    }

    @Override
    public final void onError2(String error) {
        Logger.main.warning("Loading services failed");
    }

    @Override
    public final void onData(boolean out, byte[] dataBytes, String path) {
        ConfigServices services = JsonHelper.fromBytes(dataBytes, ConfigServices.class);
        if (services != null && services.services != null) {
            // The list is stored before building so that later account events rebuild from it.
            // Items are built on the calling thread, and only the adapter update is posted to the
            // main thread.
            ArrayList drawerItems = buildDrawerItems(this.services = services.services);
            FlipboardManager.instance.postOnMainThread(new Runnable() {
                @Override
                public final void run() {
                    TabFragment.this.adapter.setItems(drawerItems);
                }
            });
            return;
        }
        // Unparsable data or a missing list only logs a warning and leaves the current items in
        // place.
        Logger.main.warning("Bad data in services.json");
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter exists before the cached resource is requested, because the update that
        // onData posts uses it.
        this.adapter = new ContentDrawerAdapter(this.requireContext(), null, null, false);
        this.listView.setAdapter(adapter);
        servicesRequest = FlipboardManager.instance.getCachedResource("services.json", this);
        this.listView.setOnItemClickListener(this);
        Observable accountEvents = AppUser.eventBus.subject.filter(new ContentItemFilter());
        Observable<LifecycleEvent> lifecycle = this.getLifecycleEvents();
        LifecycleEvent event = LifecycleEvent.DESTROY;
        if (event != null) {
            Observable<LifecycleEvent> destroyEvents = lifecycle.filter(e -> e == event);
            // Refresh the list on account changes until the fragment is destroyed.
            Observable events = accountEvents.takeUntil(destroyEvents).observeOn(AndroidSchedulers.mainThread());
            CheckedConsumer onNext = new CheckedConsumer() {
                @Override
                public final void accept(Object value) {
                    List<ConfigService> loadedServices = TabFragment.this.services;
                    // Before services.json has loaded, onData fills the list once it arrives.
                    if (loadedServices != null) {
                        TabFragment.this.adapter.setItems(TabFragment.buildDrawerItems(loadedServices));
                    }
                }
            };
            events.doOnNext(onNext).subscribe();
            return;
        }
        ThrowingHelper.throwNullPointer("event == null");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments; "argument_is_tab" reads as false when
        // absent.
        this.isTab = this.getArguments().getBoolean("argument_is_tab");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.listView = (ListView) inflater.inflate(R.layout.left_drawer_listview, null);
        this.listView.setDivider(null);
        this.listView.setDividerHeight(0);
        return this.listView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Stops services.json callbacks once the view is gone; servicesRequest was set in
        // onActivityCreated.
        servicesRequest.listeners.remove(this);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked item is treated as a ConfigService.
        ConfigService service = (ConfigService) adapter.items.get(position);
        AppUser account = FlipboardManager.instance.getCurrentUser();
        // With no account yet, an anonymous user tapping "twitter" must first confirm that
        // continuing creates an account, and login runs only on the positive button. Other
        // services log in directly.
        if (account.getAccount(service.id) == null) {
            if (account.isAnonymous() && "twitter".equals(service.id)) {
                String message = String.format(this.getString(R.string.create_account_from_social_network_by_continuing), service.getName());
                ConfirmDialogFragment dialog = new ConfirmDialogFragment();
                dialog.message = message;
                dialog.setPositiveButton(R.string.ok_button);
                dialog.setNegativeButton(R.string.not_now_button);
                dialog.listener = new DialogListener() {
                    @Override
                    public final void onPositiveButtonClicked(androidx.fragment.app.DialogFragment dialogFragment) {
                        TabFragment.this.loginToService(service);
                    }
                };
                dialog.show(this.getParentFragmentManager(), "alert_dialog");
                return;
            }
            this.loginToService(service);
            return;
        }
        // For a connected service, the list screen opens with the service id as the account id and
        // a page key such as getMyLists?service=twitter.
        String pageKey = "getMyLists?service=" + service.id;
        Context activity = this.getActivity();
        Intent intent = new Intent(activity, ServiceListActivity.class);
        intent.putExtra("key_account_id", service.id);
        intent.putExtra("key_pagekey", pageKey);
        intent.putExtra("key_title", (String) null);
        activity.startActivity(intent);
    }
}
