package unnamed;

import kotlin.Unit;
import kotlin.text.StringsKt;
import flipboard.activities.ServiceLoginActivity;
import flipboard.gui.section.SectionFragmentBuilder;
import flipboard.service.Account;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;
import flipboard.toolbox.usage.UsageEvent;

import java.util.ArrayList;
import kotlin.jvm.functions.Function0;

public final class DeferredTaskRunner implements Function0 {

    public final int kind;
    public final Object first;
    public final Object second;

    public DeferredTaskRunner(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // unnamed.Function0
    public final Object invoke() {
        Unit unit;
        Object obj = this.second;
        Object obj2 = this.first;
        // The kind selects the task and how first and second are cast: 0 shows layout options, 1
        // finishes a social login, anything else extracts a URL path.
        switch (this.kind) {
            case 0:
                PackageActionBar packageActionBar = (PackageActionBar) obj2;
                Section section = (Section) obj;
                MagazineHelper.showLayoutOptions(ViewHelperKt.findActivity(packageActionBar), section, true, UsageEvent.MethodEventData.overflow_menu, "layout");
                unit = Unit.INSTANCE;
                break;
            case 1:
                ServiceLoginActivity serviceLoginActivity = (ServiceLoginActivity) obj2;
                Section section2 = (Section) obj;
                Logger log = ServiceLoginActivity.LOG;
                // Only when the activity was started to finish after login does it open a section
                // and close; otherwise nothing happens.
                if (serviceLoginActivity.finishAfterLogin) {
                    String str = serviceLoginActivity.entrySectionId;
                    // An entry section id wins over the passed section; if both are null the
                    // activity still finishes without opening anything.
                    if (str != null) {
                        SectionFragmentBuilder.open(SectionFragmentBuilder.Companion.create(str, null, null, null, null, null, null, 254), serviceLoginActivity, "social_login", null, null, null, null, 124);
                    } else if (section2 != null) {
                        Account account = FlipboardManager.instance.getCurrentUser();
                        // Add the section to the account only if no section with the same remote
                        // id exists, so repeats do not duplicate it.
                        if (account.findSection(section2.tocSection.getRemoteid()) == null) {
                            account.addSection(section2);
                        }
                        SectionFragmentBuilder.open(new SectionFragmentBuilder(section2), serviceLoginActivity, "social_login", null, null, null, null, 124);
                    }
                    serviceLoginActivity.finish();
                }
                unit = Unit.INSTANCE;
                break;
            default:
                ArrayList excludedRefPrefixes = (ArrayList) obj2;
                ParsedUrl parsedUrl = (ParsedUrl) obj;
                String str2 = parsedUrl.url;
                String str3 = "";
                // An empty prefix list yields an empty string without parsing the URL.
                if (!excludedRefPrefixes.isEmpty()) {
                    UrlScheme scheme = parsedUrl.scheme;
                    // skip past "<scheme>://" to the first path separator
                    int iL = StringsKt.indexOf(str2, '/', scheme.name.length() + 3, false);
                    if (iL != -1) {
                        int iN = StringsKt.indexOfAny(str2, new char[]{'?', '#'}, iL, false);
                        if (iN == -1) {
                            String strSubstring = str2.substring(iL);
                            str3 = strSubstring;
                        } else {
                            String strSubstring2 = str2.substring(iL, iN);
                            str3 = strSubstring2;
                        }
                    }
                }
                return str3;
        }
        return unit;
    }
}
