/*
 * One language edition, with its locale, display name and whether it is the current one.
 */
package flipboard.model;

import unnamed.BaseModel;

public class ConfigEdition extends BaseModel {
    public String language;
    public String locale;
    public String displayName;
    public boolean currentEdition;
}
