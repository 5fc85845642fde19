/*
 * Handles a click on one tile of a publisher grid row. It looks up the section link at the tile's
 * fixed position in the row holder's current links and forwards that link to the home listener.
 * The links are read at click time, so rebinding the holder with new links changes what a tile
 * opens.
 */
package unnamed;

import android.view.View;

import com.flipboard.data.models.ValidSectionLink;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class PublisherTileClickListener implements View.OnClickListener {
    public final PublisherGridRowViewHolder host;
    public final int position;
    public final TvHomeView.TvHomeListener listener;

    /**
     * The position is an index into the holder's links, fixed when the listener is made.
     */
    public PublisherTileClickListener(PublisherGridRowViewHolder sectionHost, int i, TvHomeView.TvHomeListener tvHomeListener) {
        this.host = sectionHost;
        this.position = i;
        this.listener = tvHomeListener;
    }

    @Override
    public final void onClick(View view) {
        PublisherGridRowViewHolder sectionHost = this.host;
        List list = sectionHost.sectionLinks;
        // The links must be set before a click, or this throws.
        if (list == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sectionLinks");
            throw null;
        }
        // An out-of-range position is ignored instead of throwing.
        ValidSectionLink validSectionLinkOrNull = (ValidSectionLink) CollectionsKt.getOrNull(list, this.position);
        if (validSectionLinkOrNull != null) {
            this.listener.onLinkClick(validSectionLinkOrNull);
        }
    }
}
