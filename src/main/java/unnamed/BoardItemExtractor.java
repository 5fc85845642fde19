package unnamed;

import kotlin.jvm.functions.Function1;
import flipboard.gui.board.BoardListItem;

public final class BoardItemExtractor implements Function1 {

    // Yields the remote info of a section item, or null for any other item.
    @Override
    public final Object invoke(Object obj) {
        BoardListItem item = (BoardListItem) obj;
        if (!(item instanceof BoardListItem.SectionItem)) {
            item = null;
        }
        BoardListItem.SectionItem sectionItem = (BoardListItem.SectionItem) item;
        if (sectionItem != null) {
            return sectionItem.remoteInfo;
        }
        return null;
    }
}
