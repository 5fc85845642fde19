package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.sourcepoint.cmplibrary.SpConsentLib;
import com.sourcepoint.cmplibrary.creation.delegate.ConsentLibDelegateKt;
import com.sourcepoint.cmplibrary.data.network.util.CampaignType;
import com.sourcepoint.cmplibrary.model.PMTab;

import flipboard.activities.FlipboardActivity;
import flipboard.activities.GenericActivity;
import flipboard.service.FlipboardManager;

/**
 * Serves two roles. As a preference click listener, it chooses by mode between opening a
 * GenericActivity and showing a consent privacy manager. As a Play Services task continuation, it
 * ignores the incoming task and returns the task built by the Function0 held in target. The type
 * of target therefore depends on the role and the mode: a Context for mode 0, a SettingsFragment
 * for other modes, and a Function0 for then. Every click path returns true, which marks the click
 * as handled even when nothing is shown.
 */
public final class PreferenceClickHandler2 implements Preference.OnPreferenceClickListener, Continuation {
    public final int mode;

    public final Object target;

    public PreferenceClickHandler2(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task task) {
        // The previous task's result is not read: the chain waits for that task and then continues
        // with whatever task the function creates.
        return (Task) ((kotlin.jvm.functions.Function0) this.target).invoke();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (this.mode) {
            case 0:
                Context context = (Context) this.target;
                // Mode 0 opens GenericActivity with extra_type set to 1, started from the held
                // context.
                Intent intent = new Intent(context, GenericActivity.class);
                intent.putExtra("extra_type", 1);
                context.startActivity(intent);
                return true;
            default:
                Fragment fragment = (SettingsFragment) this.target;
                FragmentActivity activity = fragment.getActivity();
                FlipboardActivity flipboardActivity = activity instanceof FlipboardActivity ? (FlipboardActivity) activity : null;
                // Without an attached FlipboardActivity, for example when getActivity returns null
                // on a detached fragment, the click is consumed silently.
                if (flipboardActivity == null) {
                    return true;
                }
                Logger logger = ConsentHelper.INSTANCE.getLogTag();
                // The shared flag stops a second privacy manager from loading while one is already
                // showing.
                if (ConsentHelper.isShowingPrivacyManager) {
                    logger.debug("[tryShowConsentPrivacyManager] skipping (already showing privacy manager)");
                    return true;
                }
                // US national consent wins over GDPR: if both are enabled and both apply, USNAT is
                // chosen. GDPR is used only when USNAT is not both enabled and applicable.
                CampaignType campaignType = ConsentConfig.INSTANCE.isUsNatEnabled() && ConsentHelper.INSTANCE.getAppliesUsNat() ? CampaignType.USNAT : ConsentConfig.INSTANCE.isGdprEnabled() && ConsentHelper.INSTANCE.getAppliesGdpr() ? CampaignType.GDPR : null;
                if (campaignType == null) {
                    logger.debug("[tryShowConsentPrivacyManager] skipping (consent not needed)");
                    return true;
                }
                // The flag is set before loading starts, so a rapid second click is skipped at the
                // check above.
                ConsentHelper.isShowingPrivacyManager = true;
                logger.debug(Strings.concat("[tryShowConsentPrivacyManager] loading privacy manager for ", campaignType.name()));
                // The consent library is built lazily around the activity, and a lifecycle
                // observer is added to that activity before getValue creates the library.
                kotlin.Lazy<SpConsentLib> spConsentLibLazy = ConsentLibDelegateKt.spConsentLibLazy(new CmpInitializer(flipboardActivity, true));
                flipboardActivity.getLifecycle().addObserver(new ConsentLifecycleObserver());
                SpConsentLib spConsentLib = spConsentLibLazy.getValue();
                String privacyManagerId;
                switch (campaignType) {
                    case USNAT:
                        // Alternate builds use the _ALT identifier for each campaign type.
                        privacyManagerId = FlipboardManager.instance.isAlternateBuild() ? "USNAT_PRIVACY_MANAGER_ID_ALT" : "USNAT_PRIVACY_MANAGER_ID";
                        break;
                    case GDPR:
                        privacyManagerId = FlipboardManager.instance.isAlternateBuild() ? "GDPR_PRIVACY_MANAGER_ID_ALT" : "GDPR_PRIVACY_MANAGER_ID";
                        break;
                    default:
                        return true;
                }
                // Opens the privacy manager on its purposes tab for the chosen campaign.
                spConsentLib.loadPrivacyManager(privacyManagerId, PMTab.PURPOSES, campaignType);
                return true;
        }
    }
}
