/*
 * Content guide config: folders of sections plus the available language editions.
 */
package flipboard.model;

import java.util.List;

import unnamed.BaseModel;

public class ConfigContentGuide extends BaseModel {
    public List<ConfigFolder> sections;
    public List<ConfigEdition> editions;
}
