package unnamed;

import kotlin.Unit;
import io.reactivex.rxjava3.schedulers.Schedulers;
import android.util.Log;

import flipboard.service.AppUser;
import flipboard.service.FlipboardManager;
import kotlin.jvm.functions.Function1;

/**
 * kind selects the behaviour: 0 registers an FCM token with flap for an AppUser target; any other
 * value handles settings events for a ProfilePageView target.
 */
public final class FcmRegistrationHandler implements Function1<Object, Unit> {
    public final int kind;
    public final Object target;

    public FcmRegistrationHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Unit invoke(Object obj) {
        switch (this.kind) {
            case 0:
                AppUser account2 = (AppUser) this.target;
                String str = (String) obj;
                Logger logger3 = FlapRegistry.log;
                // A null token ends the call without registering; it is only logged.
                if (str == null) {
                    if (logger3.enabled) {
                        Log.d(logger3 == Logger.main ? Logger.TAG : Strings.concat(Logger.TAG, ": ", logger3.name), "FCM token is null when trying to register");
                    }
                    return Unit.INSTANCE;
                }
                if (logger3.enabled) {
                    Log.d(logger3 == Logger.main ? Logger.TAG : Strings.concat(Logger.TAG, ": ", logger3.name), "Trying to register with flap, already registered: " + FlapRegistry.INSTANCE.getRegistered() + ", already registering something else: " + FlapRegistry.registering);
                }
                // Registration starts only when not already registered and no other registration
                // is in flight.
                if (!FlapRegistry.INSTANCE.getRegistered() && !FlapRegistry.registering) {
                    if (logger3.enabled) {
                        Log.d(logger3 == Logger.main ? Logger.TAG : Strings.concat(Logger.TAG, ": ", logger3.name), "User logged in: " + account2.isLoggedIn() + ", can show " + FlapRegistry.canShow());
                    }
                    // The account must be logged in, not restricted, and canShow must hold before
                    // any request is made.
                    if (account2.isLoggedIn() && FlapRegistry.canShow() && !account2.isRestricted()) {
                        // registering is set before the request starts, so a second token arriving
                        // meanwhile is skipped by the check above.
                        FlapRegistry.registering = true;
                        if (logger3.enabled) {
                            Log.d(logger3 == Logger.main ? Logger.TAG : Strings.concat(Logger.TAG, ": ", logger3.name), "Actually starting to register with flap");
                        }
                        FlipboardManager flipboardManager = FlipboardManager.instance;
                        // The token request runs on the background scheduler; the server's answer
                        // says whether the token is now registered, and either way the flag clears.
                        flipboardManager.getApiClient().getService().registerNotification(str).subscribeOn(Schedulers.io())
                                .subscribe(result -> {
                                    FlapRegistry.INSTANCE.setRegistered(result.success);
                                    FlapRegistry.registering = false;
                                }, error -> FlapRegistry.registering = false);
                    }
                }
                return Unit.INSTANCE;
            default:
                ProfilePageView profilePageView = (ProfilePageView) this.target;
                // Only a login that returned data (the user signed in) switches to the magazines
                // tab and refreshes.
                if (obj != null) {
                    profilePageView.selectTab(ProfilePageView.ProfileTab.MAGAZINES, true);
                    profilePageView.reloadProfile();
                }
                return Unit.INSTANCE;
        }
    }
}
