/*
 * Zero-argument supplier whose kind picks the result. Kind 0 reads a Compose State value. Kind 1
 * returns a first-launch usage category. Any other kind builds the list of size variants for a
 * ValidImage.
 */
package unnamed;

import com.flipboard.data.models.ValidImage;

import flipboard.activities.TopicPickerActivity;
import flipboard.service.FlipboardManager;
import flipboard.toolbox.usage.UsageEvent;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ValidImageVariantsSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public ValidImageVariantsSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object obj = this.target;
        boolean z = false;
        switch (this.kind) {
            case 0:
                // Reads the state's current value on every call.
                return ((androidx.compose.runtime.State) obj).getValue();
            case 1:
                TopicPickerActivity.Companion companion = TopicPickerActivity.Companion;
                // The branch category is chosen only when this first launch came through a branch
                // link; otherwise the plain first-launch category is returned.
                if (FlipboardManager.instance.isBranchFirstLaunch()) {
                    z = true;
                }
                return z ? UsageEvent.EventCategory.branch_firstlaunch : UsageEvent.EventCategory.firstlaunch;
            default:
                ValidImage validImage = (ValidImage) obj;
                int i = validImage.height;
                String str = validImage.xlargeUrl;
                String str2 = validImage.largeUrl;
                String str3 = validImage.mediumUrl;
                String str4 = validImage.smallUrl;
                int i2 = validImage.width;
                List list;
                // With both dimensions positive, createVariant is tried in S, M, L, XL order and
                // null results are dropped, so the list keeps that order and may be empty.
                if (i > 0 && i2 > 0) {
                    ValidImage.Variant[] variants = {validImage.createVariant(str4, ValidImage.Size.S), validImage.createVariant(str3, ValidImage.Size.M), validImage.createVariant(str2, ValidImage.Size.L), validImage.createVariant(str, ValidImage.Size.XL)};
                    ArrayList list1 = new ArrayList<>();
                    list = list1;
                    ArraysKt.filterNotNullTo(variants, list1);
                } else {
                    // Without dimensions only one variant is built, from the first URL present
                    String[] urls = {str2, str3, str4, str};
                    ArrayList list1 = new ArrayList<>();
                    ArraysKt.filterNotNullTo(urls, list1);
                    String url = (String) CollectionsKt.firstOrNull(list1);
                    // If every URL is null, the single variant gets a null URL; height and width
                    // are passed as read, at least one of them not positive.
                    list = CollectionsKt.listOf(new ValidImage.Variant(url, i, i2));
                }
                return list;
        }
    }
}
