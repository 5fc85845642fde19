/*
 * First-launch config listing the sections to offer, the topic picker defaults and the default
 * sections.
 */
package flipboard.model;

import java.util.List;

import unnamed.BaseModel;

public class ConfigFirstLaunch extends BaseModel {
    public List<FirstRunSection> SectionsToChooseFrom;
    public List<FirstRunSection> TopicPickerDefaultSections;
    public List<FirstRunSection> DefaultSections;
}
