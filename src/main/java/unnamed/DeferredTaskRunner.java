package unnamed;

import kotlin.Unit;
import kotlin.text.StringsKt;
import flipboard.activities.ServiceLoginActivity;
import flipboard.gui.section.SectionFragmentBuilder;
import flipboard.service.AppUser;
import flipboard.service.FlipboardManager;
import flipboard.service.Section;
import flipboard.toolbox.usage.UsageEvent;
import io.ktor.http.URLProtocol;
import io.ktor.http.Url;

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
        switch (this.kind) {
            case 0:
                PackageActionBar packageActionBar = (PackageActionBar) obj2;
                Section section = (Section) obj;
                // The activity is found from the bar view's context, and the sheet is tagged as
                // opened from the overflow menu with the "layout" source.
                MagazineHelper.showSectionActionSheet(ViewHelperKt.findActivity(packageActionBar), section, true, UsageEvent.MethodEventData.overflow_menu, "layout");
                unit = Unit.INSTANCE;
                break;
            case 1:
                ServiceLoginActivity serviceLoginActivity = (ServiceLoginActivity) obj2;
                Section section2 = (Section) obj;
                Logger log = ServiceLoginActivity.LOG;
                // Nothing happens, and the activity stays open, unless the launching intent set
                // the "subscribe" extra to true.
                if (serviceLoginActivity.getIntent().getBooleanExtra("subscribe", false)) {
                    String str = serviceLoginActivity.entrySectionId;
                    // A stored entry section id takes priority over the passed section.
                    if (str != null) {
                        SectionFragmentBuilder.fromSectionId(str, null, null, "flipboard", null, null, null, null).launch(serviceLoginActivity, "social_login");
                    } else if (section2 != null) {
                        AppUser account = FlipboardManager.instance.getCurrentUser();
                        // The section is added only when the user holds none with the same remote
                        // id, so repeated logins do not create duplicates.
                        if (account.findSection(section2.tocSection.getRemoteid()) == null) {
                            account.addSection(section2);
                        }
                        new SectionFragmentBuilder(section2).launch(serviceLoginActivity, "social_login");
                    }
                    serviceLoginActivity.finish();
                }
                unit = Unit.INSTANCE;
                break;
            default:
                ArrayList excludedRefPrefixes = (ArrayList) obj2;
                Url parsedUrl = (Url) obj;
                String str2 = parsedUrl.toString();
                String str3 = "";
                // An empty list gives the empty string without the URL being inspected.
                if (!excludedRefPrefixes.isEmpty()) {
                    URLProtocol scheme = parsedUrl.getProtocol();
                    // skip past "<scheme>://" to the first path separator
                    int iL = StringsKt.indexOf(str2, '/', scheme.getName().length() + 3, false);
                    if (iL != -1) {
                        // The path ends at the first '?' or '#', or at the end of the string when
                        // neither occurs; a URL with no path slash yields "".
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
