/*
 * Holds one content guide folder: its title, group id and sections.
 */
package flipboard.model;

import java.util.List;

import unnamed.BaseModel;

/**
 * A titled group of the content guide, holding its sections.
 */
public class ConfigFolder extends BaseModel {
    public String title;
    public String groupid;
    public List<ConfigSection> sections;

    public boolean isGroup(String group) {
        // group must not be null. A folder whose groupid is null matches no group.
        return group.equals(groupid);
    }
}
