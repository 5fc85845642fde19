/*
 * One Function1 whose behaviour is picked by kind. Kind 0 places every measured child in a list at
 * the origin. Any other kind turns a list of ConfigSection into ValidSectionLink objects and
 * appends a section-grid row to an adapter's items.
 */
package unnamed;

import kotlin.Unit;
import androidx.compose.ui.layout.Placeable;
import com.flipboard.data.models.ValidImage;
import com.flipboard.data.models.ValidSectionLink;

import flipboard.model.ConfigBrick;
import flipboard.model.ConfigSection;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;

public final class SectionLinkMapper implements Function1 {
    public final int kind;
    public final Object target;

    public SectionLinkMapper(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                Placeable.PlacementScope drawScopeBuilder = (Placeable.PlacementScope) obj;
                ArrayList list = (ArrayList) target;
                int size = list.size();
                for (int index = 0; index < size; index++) {
                    // All children share offset 0, 0 and z-index 0, so they stack on top of each
                    // other in list order.
                    drawScopeBuilder.place((Placeable) list.get(index), 0, 0, 0f);
                }
                return Unit.INSTANCE;
            default:
                List list2 = (List) obj;
                SectionAdapter sectionAdapter = (SectionAdapter) target;
                list2.getClass();
                // collectionSizeOrDefault returns the list's own size here because a List is a
                // Collection; the 10 applies only to other iterables.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
                for (ConfigSection configSection : (Iterable<ConfigSection>) list2) {
                    // remoteid must be non-null, since toString() is called on it.
                    String remoteId = configSection.remoteid.toString();
                    String displayHeading = configSection.title;
                    ConfigBrick configBrick = configSection.brick;
                    ValidImage validImage = null;
                    // An image is attached only when both the brick and its image URL are present;
                    // otherwise the link has no image.
                    if (configBrick != null) {
                        String imageURL = configBrick.getImageURL();
                        if (imageURL != null) {
                            validImage = ValidImage.create(null, null, imageURL);
                        }
                    }
                    // The type is always "unknown", and the other optional fields are left null or
                    // false.
                    arrayList.add(new ValidSectionLink(remoteId, "unknown", null, displayHeading, null, validImage, null, null, null, null, false, false, null, null, null));
                }
                sectionAdapter.getItems().add(new SectionGridRow(list2, RowType.SECTION_GRID_ROW));
                return Unit.INSTANCE;
        }
    }
}
