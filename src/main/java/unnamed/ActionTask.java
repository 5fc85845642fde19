/*
 * Runs one of two actions picked by the variant number fixed at construction, with up to three
 * arguments stored untyped. Variant 0 expects a CertificateCheck, a certificate list and a string.
 * It passes the list and string through the check's chain cleaner when one is set, then returns
 * the result as a new list of X509Certificate. Any other variant opens the magazine settings menu
 * for the stored magazine and section from the controller's activity, tagged as an overflow-menu
 * event from "profile".
 */
package unnamed;

import kotlin.Unit;
import flipboard.model.Magazine;
import flipboard.service.Section;
import flipboard.toolbox.usage.UsageEvent;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;

public final class ActionTask implements Function0 {

    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;

    public ActionTask(Object obj, Object obj2, Object obj3, int i) {
        this.variant = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        Object obj = this.third;
        Object obj2 = this.second;
        Object obj3 = this.first;
        switch (i) {
            case 0:
                CertificateCheck check = (CertificateCheck) obj3;
                List list = (List) obj2;
                String str = (String) obj;
                ChainCleaner cleaner = check.chainCleaner;
                // With no cleaner the incoming list is used as is, so the caller's order and
                // contents pass straight through.
                Iterable<Certificate> iterable = (Iterable<Certificate>) (cleaner != null ? cleaner.clean(str, list) : list);
                // Presizes the copy: collectionSizeOrDefault gives the collection's size, or 10
                // for a plain Iterable.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (Certificate certificate : iterable) {
                    // getClass on a null element throws NullPointerException, so a null
                    // certificate stops the whole conversion.
                    certificate.getClass();
                    // A certificate that is not an X509Certificate throws ClassCastException here.
                    arrayList.add((X509Certificate) certificate);
                }
                return arrayList;
            default:
                MagazineGridController controller = (MagazineGridController) obj3;
                MagazineHelper.showMagazineSettingsMenu(controller.activity, (Magazine) obj, (Section) obj2, UsageEvent.MethodEventData.overflow_menu, "profile");
                return Unit.INSTANCE;
        }
    }

}
