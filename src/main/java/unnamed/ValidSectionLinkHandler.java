/*
 * Opens a valid section link through the header holder's listener.
 */
package unnamed;

import kotlin.Unit;
import com.flipboard.data.models.ValidSectionLink;
import kotlin.jvm.functions.Function1;

public final class ValidSectionLinkHandler implements Function1<ValidSectionLink, Unit> {
    public final PackageHeaderViewHolder holder;

    public ValidSectionLinkHandler(PackageHeaderViewHolder packageHeaderViewHolder) {
        this.holder = packageHeaderViewHolder;
    }

    @Override // unnamed.Function1
    public final Unit invoke(ValidSectionLink validSectionLink) {
        PackageHeaderViewHolder headerHolder = this.holder;
        // A null link throws NullPointerException here, before any navigation.
        validSectionLink.getClass();
        PackageItemViewModel.openSectionLink(headerHolder.getListener(), validSectionLink);
        return Unit.INSTANCE;
    }
}
