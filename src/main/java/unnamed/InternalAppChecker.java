/*
 * Zero-argument function with two behaviours. Kind 0 runs a wrapped zero-argument function and
 * returns Unit. Any other kind asks the package manager for every launcher activity and takes each
 * one's application info. It returns true when any package name starts with a fixed prefix. Any
 * exception during the query or the scan yields false.
 */
package unnamed;

import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import flipboard.service.FlipboardManager;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function0;

public final class InternalAppChecker implements Function0 {
    public final int kind;
    public final Object target;

    public InternalAppChecker(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((Function0) this.target).invoke();
                return Unit.INSTANCE;
            default:
                FlipboardManager flipboardManager = (FlipboardManager) this.target;
                boolean z = false;
                try {
                    // The MAIN action with the LAUNCHER category matches activities listed in the
                    // launcher, so an installed package without a launcher entry is not found.
                    Intent intent = new Intent("android.intent.action.MAIN", null);
                    intent.addCategory("android.intent.category.LAUNCHER");
                    List<ResolveInfo> queryIntentActivities = flipboardManager.appContext.getPackageManager().queryIntentActivities(intent, PackageManager.GET_META_DATA);
                    Iterable<ResolveInfo> iterable = queryIntentActivities;
                    // collectionSizeOrDefault sizes the list from the query result, or uses 10 if
                    // the result is not a Collection.
                    ArrayList<ApplicationInfo> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    for (ResolveInfo resolveInfo : iterable) {
                        arrayList.add(resolveInfo.activityInfo.applicationInfo);
                    }
                    ArrayList<ApplicationInfo> arrayList2 = new ArrayList<>();
                    for (ApplicationInfo applicationInfo : arrayList) {
                        String str = applicationInfo.packageName;
                        // The prefix match is case-sensitive, because ignoreCase is false.
                        if (StringsKt.startsWith(str, "flipboard.internal", false)) {
                            arrayList2.add(applicationInfo);
                        }
                    }
                    // One matching package is enough for true.
                    if (!arrayList2.isEmpty()) {
                        z = true;
                    }
                } catch (Exception unused) {
                }
                // Because exceptions are swallowed, a failed query reads the same as finding no
                // match.
                return Boolean.valueOf(z);
        }
    }
}
