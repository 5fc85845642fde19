/*
 * Hosts one of several fragments in a single activity, chosen by an integer type passed in the
 * launching intent. createIntent packs the title, type, navigation source and toolbar style into
 * extras. onCreate reads them back, builds the matching fragment with its arguments, picks a
 * layout with or without a toolbar and swaps the fragment into the container. The type is kept in
 * fragmentType so getScreenName can report a matching name, and the fragment is kept so onDestroy
 * can clear the visibility hint that onCreate set.
 */
package flipboard.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import flipboard.core.R;
import flipboard.gui.actionbar.FLToolbar;

import java.util.List;
import java.util.Objects;

import unnamed.TabFragment;
import unnamed.RequestLogFragment;
import unnamed.MagazineEmptyFragment;
import unnamed.MastodonConnectFragment;
import unnamed.ServiceFragment;
import unnamed.MagazineContributorsFragment;
import unnamed.MagazineGridFragment;
import unnamed.CommonUtils;
import unnamed.LicensesFragment;
import unnamed.SuggestedUsersFragment;
import unnamed.PinValidatorFragment;
import unnamed.WebViewFragment;

public class GenericFragmentActivity extends FlipboardActivity {

    /**
     * Read from the intent in onCreate, defaulting to 0 when absent; until then it is 0, so
     * getScreenName returns "unnamed_generic".
     */
    public int fragmentType;
    /**
     * Built in onCreate; it stays null for any type without a branch there, which skips the
     * transaction and both visibility hints.
     */
    public Fragment fragment;

    // Fragment types that are shown without a toolbar
    public static final List<Integer> TYPES_WITHOUT_TOOLBAR = CommonUtils.listOf(new Integer[]{16});

    /**
     * Only the four extras read for every type are set here. Types 27 and 29 also need "extra_url"
     * or "extra_service_id", and types 5, 10 and 16 read user or section ids, so callers must add
     * those to the returned intent themselves.
     */
    public static Intent createIntent(Context context, String title, int type, String navFrom, int toolbarStyle) {
        Intent intent = new Intent(context, GenericFragmentActivity.class);
        intent.putExtra("fragment_title", title);
        intent.putExtra("generic_fragment_type", type);
        intent.putExtra("extra_nav_from", navFrom);
        intent.putExtra("extra_toolbar_style", toolbarStyle);
        return intent;
    }

    @Override
    public final String getScreenName() {
        // Maps each type handled in onCreate to a screen name, e.g. 2 gives "accounts"; any
        // unlisted value, such as 0 when no type extra was given, falls through to
        // "unnamed_generic".
        int type = this.fragmentType;
        if (type == 2) {
            return "accounts";
        }
        if (type == 3) {
            return "request_log";
        }
        if (type == 5) {
            return "suggested_users";
        }
        if (type == 10) {
            return "magazine_grid";
        }
        if (type == 12) {
            return "magazine_empty";
        }
        if (type == 18) {
            return "pin_validator";
        }
        if (type == 15) {
            return "licenses";
        }
        if (type == 16) {
            return "magazine_contributors";
        }
        if (type == 27) {
            return "generic_webview";
        }
        if (type == 28) {
            return "mastodon_connect";
        }
        if (type == 29) {
            return "activity_pub_instance_selector";
        }
        return "unnamed_generic";
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Without extras no type can be resolved, so the activity finishes and returns before
        // super.onCreate runs.
        if (extras == null) {
            finish();
            return;
        }
        super.onCreate(bundle);
        this.fragmentType = extras.getInt("generic_fragment_type", 0);
        String stringExtra = extras.getString("extra_nav_from");
        int type = this.fragmentType;
        // The nested checks test 2, 3, 5, 10, 12, 18, 15 and 16 in turn, then the switch handles
        // 27 to 29; type 20, for example, matches none and leaves fragment null, while a layout is
        // still set below.
        if (type == 2) {
            this.fragment = new TabFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putBoolean("argument_is_tab", false);
            this.fragment.setArguments(bundle1);
        } else if (type != 3) {
            if (type != 5) {
                if (type != 10) {
                    if (type != 12) {
                        if (type != 18) {
                            if (type != 15) {
                                if (type != 16) {
                                    switch (type) {
                                        case 27:
                                            String stringExtra2 = extras.getString("extra_url");
                                            // Both the URL and the navigation source must be
                                            // present; a missing one throws NullPointerException
                                            // here.
                                            Objects.requireNonNull(stringExtra2);
                                            Objects.requireNonNull(stringExtra);
                                            WebViewFragment webViewFragment = new WebViewFragment();
                                            Bundle bundle2 = new Bundle();
                                            bundle2.putString("extra_url", stringExtra2);
                                            bundle2.putString("extra_nav_from", stringExtra);
                                            webViewFragment.setArguments(bundle2);
                                            this.fragment = webViewFragment;
                                            break;
                                        case 28:
                                            this.fragment = new MastodonConnectFragment();
                                            break;
                                        case 29:
                                            String stringExtra3 = extras.getString("extra_service_id");
                                            // A missing service id throws here; note that type 29
                                            // reports "activity_pub_instance_selector" as its
                                            // screen name while hosting ServiceFragment.
                                            Objects.requireNonNull(stringExtra3);
                                            ServiceFragment serviceFragment = new ServiceFragment();
                                            Bundle bundle3 = new Bundle();
                                            bundle3.putString("extra_service_id", stringExtra3);
                                            serviceFragment.setArguments(bundle3);
                                            this.fragment = serviceFragment;
                                            break;
                                    }
                                } else {
                                    String stringExtra4 = extras.getString("extra_section_id");
                                    MagazineContributorsFragment magazineContributorsFragment = new MagazineContributorsFragment();
                                    Bundle bundle4 = new Bundle();
                                    // Unlike type 10, the id keeps its intent key
                                    // "extra_section_id" and no navigation source is passed on.
                                    bundle4.putString("extra_section_id", stringExtra4);
                                    magazineContributorsFragment.setArguments(bundle4);
                                    this.fragment = magazineContributorsFragment;
                                }
                            } else {
                                this.fragment = new LicensesFragment();
                            }
                        } else {
                            this.fragment = new PinValidatorFragment();
                        }
                    } else {
                        this.fragment = new MagazineEmptyFragment();
                    }
                } else {
                    String stringExtra5 = extras.getString("extra_section_id");
                    MagazineGridFragment magazineGridFragment = new MagazineGridFragment();
                    Bundle bundle5 = new Bundle();
                    // Intent keys are renamed to "argument_" keys; a missing section id or
                    // navigation source is stored as null rather than rejected.
                    bundle5.putString("argument_section_id", stringExtra5);
                    bundle5.putString("argument_nav_from", stringExtra);
                    magazineGridFragment.setArguments(bundle5);
                    this.fragment = magazineGridFragment;
                }
            } else {
                String stringExtra6 = extras.getString("extra_user_id");
                SuggestedUsersFragment suggestedUsersFragment = new SuggestedUsersFragment();
                Bundle bundle6 = new Bundle();
                bundle6.putString("argument_user_id", stringExtra6);
                bundle6.putString("argument_nav_from", stringExtra);
                suggestedUsersFragment.setArguments(bundle6);
                this.fragment = suggestedUsersFragment;
                // Among the shown types, only type 5 turns off this inherited flag.
                this.enableDefaultBehavior = false;
            }
        } else {
            this.fragment = new RequestLogFragment();
        }
        String stringExtra7 = extras.getString("fragment_title");
        FLToolbar flToolbar;
        // Type 16 is the only listed type, so it alone gets the container layout without a toolbar
        // and leaves flToolbar null.
        if (TYPES_WITHOUT_TOOLBAR.contains(Integer.valueOf(this.fragmentType))) {
            setContentView(R.layout.fragment_container);
            flToolbar = null;
        } else {
            // The style extra is read only when a toolbar is shown: 0 or absent selects the plain
            // toolbar layout, any other value the default-background one.
            if (extras.getInt("extra_toolbar_style", 0) == 0) {
                setContentView(R.layout.fragment_container_with_toolbar);
            } else {
                setContentView(R.layout.fragment_container_with_toolbar_background_default);
            }
            flToolbar = (FLToolbar) findViewById(R.id.toolbar);
            setToolbar(flToolbar);
            if (this.fragmentType == 12) {
                flToolbar.setDividerEnabled(true);
            }
        }
        // A title is applied only when both it and a toolbar exist, so type 16 ignores
        // "fragment_title".
        if (!(stringExtra7 == null || flToolbar == null)) {
            flToolbar.setTitle(stringExtra7);
        }
        if (this.fragment != null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Objects.requireNonNull(supportFragmentManager);
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // replace rather than add, so after recreation the new fragment takes the place of any
            // restored one in the container instead of stacking on it; every type uses the same
            // tag.
            transaction.replace(R.id.fragment_container, this.fragment, "generic_fragment_type");
            transaction.commit();
            // commit only schedules the transaction, so the hint is set on a fragment that may not
            // be attached yet; onDestroy sets it back to false.
            this.fragment.setUserVisibleHint(true);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Null when onCreate returned early for missing extras or matched no type.
        Fragment current = this.fragment;
        if (current != null) {
            current.setUserVisibleHint(false);
        }
    }
}
