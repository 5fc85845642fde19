/*
 * A section entry from config. It adds brick, author, feed type, subhead and username to the
 * drawer section base and reports item type 4.
 */
package flipboard.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ConfigSection extends ContentDrawerListItemSection {
    public ConfigBrick brick;
    public Author author;
    public String feedType;
    public String subhead;
    public boolean videoIcon;
    public String username;

    /**
     * The subhead group for all publisher magazines.
     */
    public static final String SUBHEAD_GROUP_PUBLISHERS = "Publishers";

    public static final String SUBHEAD_GROUP_NONE = "";

    /**
     * Has source retention only, so it marks the expected values for readers but is gone after
     * compilation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SubheadGroup {
    }

    @Override
    public int getItemType() {
        return 4;
    }

    /**
     * Exact, case-sensitive match. A null subhead matches no group, and SUBHEAD_GROUP_NONE matches
     * only an empty subhead.
     */
    public boolean isInSubheadGroup(@SubheadGroup String subheadGroup) {
        return subhead != null && subhead.equals(subheadGroup);
    }
}
